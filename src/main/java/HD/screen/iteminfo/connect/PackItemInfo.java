/*
 * Requests a pack item's details by sending its int code with opcode 42; the reply is matched
 * under key "42". A failed write or send is only printed.
 */
package HD.screen.iteminfo.connect;

import java.io.ByteArrayOutputStream;

import main.GameManage;

import streamPack.GameDataOutputStream;

/**
 * 背包道具的详情：发 42 与道具编号。
 */
public class PackItemInfo implements ItemInfoConnect {
	private int code;

	public PackItemInfo(int propCode) {
		code = propCode;
	}

	public void send() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new GameDataOutputStream(bos).writeInt(code);
			GameManage.net.sendData((byte) 42, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getKey() {
		return "42";
	}
}
