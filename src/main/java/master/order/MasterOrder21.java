/*
 * Builds the arguments for command 21 from four space-separated fields: a name, an "a,b" pair, and
 * two numbers. These are written as a UTF string, an int, and three bytes. For example, "Bob 12,3
 * 1 5" writes "Bob", 12, 3, 1, 5.
 */
package master.order;

import java.io.ByteArrayOutputStream;

import streamPack.GameDataOutputStream;

public class MasterOrder21 extends MasterOrder{
	public byte[] parse(String c) {
		try{
			// Fewer than four fields leaves null slots. The parse calls below then throw, and null
			// is returned, so send sends nothing.
			String temp[]=getString(c, 4);
			
			ByteArrayOutputStream bo=new ByteArrayOutputStream();
			GameDataOutputStream dataOut=new GameDataOutputStream(bo);
			
			dataOut.writeUTF(temp[0]);											//写入雇佣兵姓名
			
			int[] base=getData(temp[1]);								//得到基础属性
			
			dataOut.writeInt(base[0]);											//佣兵头像的编号
			dataOut.writeByte(base[1]);											//佣兵的职业
			dataOut.writeByte(Integer.parseInt(temp[2]));						//佣兵的性别
			dataOut.writeByte(Integer.parseInt(temp[3]));						//佣兵的星级
			
			byte[] byteArray=bo.toByteArray();
			bo.close();
			dataOut.close();
			return byteArray;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	//将指定的c分割,并放入到int[] 中
	private int[] getData(String c){
		// Exactly two slots. A single value leaves slot 1 null and parseInt throws. A second comma
		// overflows the array. parse catches both and returns null.
		String[] temp=new String[2];
		char[] charL=c.toCharArray();											//得到输入字符的拆解
		StringBuffer buffer=new StringBuffer();									//实例化缓冲区
		byte cursor=0;															//定义游标
		for(int i=0;i<charL.length;i++){											//开始扫描
			if(charL[i]==','){													//读取到分割符
				temp[cursor]=buffer.toString();									//将缓冲区的内容赋给临时存储器
				buffer=new StringBuffer();										//重新实例化缓冲区
				cursor++;
			}else{
				buffer.append(charL[i]);										//将字符放入缓冲区
				if(i==charL.length-1){											//下标越界完备
					temp[cursor]=buffer.toString();
				}
			}
		}
		int[] ret=new int[temp.length];
		for(int i=0;i<ret.length;i++){
			ret[i]=Integer.parseInt(temp[i]);
		}
		return ret;																//返回结果
	}
	/**
	 * MasterOrder.send writes this ID ahead of the arguments.
	 */
	public byte getID(){
		return 21;
	}
}
