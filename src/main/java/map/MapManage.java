/*
 * Holds the player's role and the current quick battle. init registers a handler for code 109 that
 * builds a QuicklyBattle from the rest of the frame and loads it on top. init needs
 * GameManage.net, so it must run after GameManage.start.
 */
package map;

import HD.battle.QuicklyBattle;

import java.io.ByteArrayInputStream;

import main.GameManage;

import netPack.NetReply;

import npc.Role;

import streamPack.GameDataInputStream;

/** 地图：自己的角色与进行中的快速战斗 */
public class MapManage {
	public static Role role;
	public static QuicklyBattle quicklyBattle;

	/** 登记战斗开始（109）的回应 */
	public static void init() {
		GameManage.net.addReply(new BattleStartReply());
	}

	private static class BattleStartReply implements NetReply {
		public String getKey() {
			return String.valueOf(109);
		}

		public void readData(ByteArrayInputStream bais) {
			// The role must already be set, since the battle is built with it.
			quicklyBattle = new QuicklyBattle(role, new GameDataInputStream(bais));
			GameManage.loadModule(quicklyBattle);
		}
	}
}
