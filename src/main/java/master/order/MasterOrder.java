/*
 * Base for master commands sent to the server. A subclass turns the typed text into argument bytes
 * in parse and names its command in getID. send then frames the two as one ID byte followed by the
 * argument bytes, and hands the frame to GameManage.net with type byte -2. getString is the shared
 * helper subclasses use to cut the text into space-separated fields.
 */
package master.order;

import java.io.ByteArrayOutputStream;

import main.GameManage;

import streamPack.GameDataOutputStream;

public abstract class MasterOrder {
	public abstract byte[] parse(String c);
	public abstract byte getID();
		
	/**
	 * Splits c on single spaces into exactly length slots. Each space closes a token, so two
	 * spaces in a row give an empty token. A trailing space leaves the next slot null, unused
	 * slots stay null, and more than length-1 spaces throw ArrayIndexOutOfBoundsException.
	 * Example: "a b" with length 4 gives {"a","b",null,null}.
	 */
	protected String[] getString(String c,int length){
		String temp[]=new String[length];																		//定义返回对象
		char[] charL=c.toCharArray();																			//得到输入字符的拆解
		StringBuffer buffer=new StringBuffer();																	//实例化缓冲区
		byte cursor=0;																							//定义游标
		for(int i=0;i<charL.length;i++){																			//开始扫描
			if(charL[i]==' '){																					//读取到分割符
				temp[cursor]=buffer.toString();																	//将缓冲区的内容赋给临时存储器
				buffer=new StringBuffer();																		//重新实例化缓冲区
				cursor++;
			}else{
				buffer.append(charL[i]);																		//将字符放入缓冲区
				// The last token has no space after it, so it is stored when the final character
				// is read.
				if(i==charL.length-1){																		//下标越界完备
					temp[cursor]=buffer.toString();
				}
			}
		}	
		return temp;																						//返回结果
	}
		
	/**
	 * A null from parse means the subclass failed to build its arguments, so nothing is sent. Any
	 * other exception is printed and swallowed, and the caller gets no signal.
	 */
	public void send(String c){
		try{
			byte[] byteArray=parse(c);																				//得到对应的指令字节数据
			if(byteArray==null){																					//如果内容为无，直接返回
				return;
			}
			ByteArrayOutputStream byteOut=new ByteArrayOutputStream();												//实例化输出流
			GameDataOutputStream out=new GameDataOutputStream(byteOut);												//实例化自定义数据输出流
			// Frame layout: one ID byte first, then the argument bytes from parse.
			out.writeByte(this.getID());																			//写入指令ID
			out.writeByteArray(byteArray);																			//写入指令参数
			byte[] sendByteArray=byteOut.toByteArray();																//提取字节组
			byteOut.close();																						//关闭输出流
			out.close();																							//关闭输出流
			GameManage.net.sendData((byte)-2,sendByteArray);							//发送数据
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
