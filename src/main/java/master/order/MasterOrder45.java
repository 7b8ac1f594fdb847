/*
 * Builds the arguments for command 45 from exactly ten space-separated "id,state" pairs. It writes
 * a count byte of 10, then each pair as an int followed by a short. For example, "7,1" becomes int
 * 7 and short 1.
 */
package master.order;

import java.io.ByteArrayOutputStream;

import streamPack.GameDataOutputStream;

public class MasterOrder45 extends MasterOrder {

	@Override
	public byte[] parse(String c) {
		try{
			// All ten slots are read. Fewer than ten pairs leaves a null slot, and getData then
			// throws NullPointerException. More than ten pairs overflows getString. Either way
			// null is returned.
			String[] temp=getString(c, 10);
			ByteArrayOutputStream byteArrayOut=new ByteArrayOutputStream();
			GameDataOutputStream gameDataOut=new GameDataOutputStream(byteArrayOut);
			// The count is the constant 10, not taken from the input, so it always matches the ten
			// slots read above.
			gameDataOut.writeByte(10);
			for(int i=0;i<temp.length;i++){
				String[] temp_2=getData(temp[i]);
				int id=Integer.parseInt(temp_2[0]);
				gameDataOut.writeInt(id);
				short state=Short.parseShort(temp_2[1]);
				gameDataOut.writeShort(state);
			}
			byte[] byteArray=byteArrayOut.toByteArray();
			byteArrayOut.close();
			gameDataOut.close();
			return byteArray;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**	将指定的c分割,并放入到String[] 中	*/
	private String[] getData(String c){
		// Same two-slot comma split as in MasterOrder21, but it returns strings. A missing second
		// value stays null and fails in Short.parseShort.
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
		return temp;															//返回结果
	}

	@Override
	public byte getID() {
		return 45;
	}
}
