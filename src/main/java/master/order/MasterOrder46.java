/*
 * Builds the arguments for command 46: two space-separated words, each written as a UTF string.
 */
package master.order;

import java.io.ByteArrayOutputStream;

import streamPack.GameDataOutputStream;

public class MasterOrder46 extends MasterOrder {
	//写入两个以空格分隔的参数
	public byte[] parse(String c) {
		try{
			// Three or more words overflow the two slots. The exception makes parse return null,
			// so send sends nothing.
			String[] temp=getString(c, 2);
			
			ByteArrayOutputStream byteArrayOut=new ByteArrayOutputStream();
			GameDataOutputStream gameDataOut=new GameDataOutputStream(byteArrayOut);
			gameDataOut.writeUTF(temp[0]);
			gameDataOut.writeUTF(temp[1]);
			byte[] byteArray=byteArrayOut.toByteArray();
			byteArrayOut.close();
			gameDataOut.close();
			return byteArray;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public byte getID() {
		return 46;
	}
}
