/*
 * Builds one packet in memory through getGdos and sends it with an opcode.
 */
package HD.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import main.GameManage;

import streamPack.GameDataOutputStream;

/** 组包发送：先写入 getGdos()，再 send(指令) */
public class SendStream {
	private ByteArrayOutputStream baos = new ByteArrayOutputStream();
	private GameDataOutputStream gdos = new GameDataOutputStream(baos);

	public GameDataOutputStream getGdos() {
		return gdos;
	}

	public void send(byte code) throws IOException {
		// The flush pushes buffered bytes into baos first. baos is not cleared after sending, so
		// an instance holds every byte written since it was made.
		gdos.flush();
		GameManage.net.sendData(code, baos.toByteArray());
	}
}
