/*
 * Keeps the last gem count reported by the server in a static field. REFRESH registers a reply
 * under key "43" and then sends opcode 43. The reply reads one int into gem, so getGem returns 0
 * until the first reply arrives.
 */
package HD.service;

import java.io.ByteArrayInputStream;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * 角色资产：向服务器查询宝石数量（43），保存最近一次的值。
 */
public class ASSETS {
	/** 最近一次得到的宝石数量 */
	private static int gem;

	public static int getGem() {
		return gem;
	}

	/** 查询宝石：登记回应后发送 43 */
	public static void REFRESH() {
		GameManage.net.addReply(new AssetsReply());
		try {
			GameManage.net.sendData((byte) 43);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class AssetsReply implements NetReply {
		public String getKey() {
			return "43";
		}

		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream dis = new GameDataInputStream(bais);
				gem = dis.readInt();
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
