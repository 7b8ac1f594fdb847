/*
 * Requests a black market item's details: the long cargo code is written to a buffer and sent with
 * opcode -56, and the reply is matched under key "200". A failed write or send is only printed.
 */
package HD.screen.iteminfo.connect;

import java.io.ByteArrayOutputStream;

import main.GameManage;

import streamPack.GameDataOutputStream;

/**
 * 黑市商品的详情：发 -56（200）与商品编号。
 */
public class BlacMarketItemInfo implements ItemInfoConnect {
	private long code;

	public BlacMarketItemInfo(long cargoCode) {
		code = cargoCode;
	}

	public void send() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new GameDataOutputStream(bos).writeLong(code);
			GameManage.net.sendData((byte) -56, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getKey() {
		return "200";
	}
}
