package HD.battle.data;

import battle.Battle;

import java.io.ByteArrayOutputStream;

import main.GameManage;

import map.MapManage;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

/**
 * Reads the battle header and role list. On any failure the error is sent to the server, the
 * role list is left empty, and the other fields not yet read keep their defaults.
 */
public class BattleInitData {

	private byte battleType;
	private byte world;
	private int selfKey;
	private byte playerAmount;
	private byte roleAmount;
	private BattleRoleData[] roleData;
	private BattleRoleData player;

	public BattleInitData(GameDataInputStream gdis) {
		if (Battle.buffer == null)
			Battle.buffer = new StringBuffer();
		// The trace buffer is cleared for each parse. It records the bytes still available at each
		// step, and sendTrace sends it after a failure.
		Battle.buffer.delete(0, Battle.buffer.length());
		Battle.buffer.append("测试少人："); 
		try {
			Battle.buffer.append("初始流长度："+gdis.available());
			battleType = gdis.readByte();
			world = gdis.readByte();
			// The key comes from the local role, not from the stream.
			selfKey = MapManage.role.key;
			playerAmount = gdis.readByte();
			roleAmount = gdis.readByte();
			// The count is a signed byte, so at most 127 roles. A negative value throws, and the
			// catch below handles it.
			roleData = new BattleRoleData[roleAmount];
			Battle.buffer.append("FOR之前流长度："+gdis.available());
			for (int i = 0; i < roleData.length; i++) {
				roleData[i] = new BattleRoleData(gdis);
				Battle.buffer.append("第("+i+")个FOR流长度："+gdis.available());
			}
			// the player is the role whose code matches the own role key
			for (int i = 0; i < roleData.length; i++) {
				// player stays null if no role code matches.
				if (roleData[i].getCode() == selfKey) {
					player = roleData[i];
					break;
				}
			}
			gdis.close();
		} catch (Exception exception) {
			// a partly read role list is dropped
			roleData = new BattleRoleData[0];
			// report the exception and the trace buffer to the server
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GameDataOutputStream gdos = new GameDataOutputStream(baos);
			try {
				gdos.writeByte(1);
				gdos.writeUTF(exception.toString());
				gdos.writeUTF(String.valueOf(exception.getMessage()));
							StackTraceElement[] stes = exception.getStackTrace();
				gdos.writeInt(stes.length);
				for (int i = 0; i < stes.length; i++) {
					gdos.writeUTF(stes[i].toString());
				}
				byte[] buf = baos.toByteArray();
				GameManage.net.sendData((byte) 207, buf);
				baos.close();
				gdos.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}	
			
			// The trace is sent as a second message, after the exception report.
			sendTrace();
		}
	}

	public byte getBattleType() {
		return battleType;
	}

	public byte getSiteID() {
		return world;
	}

	public int getSelfKey() {
		return selfKey;
	}

	public byte getPlayerAmount() {
		return playerAmount;
	}

	public BattleRoleData[] getBattleRoleDataArray() {
		return roleData;
	}

	public BattleRoleData getPlayer() {
		return player;
	}

	public int getRoleAmount() {
		return roleAmount;
	}
	
	private void sendTrace(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GameDataOutputStream gdos = new GameDataOutputStream(baos);
		try {
			gdos.writeByte(4);
			if(Battle.buffer!=null)
				gdos.writeUTF(Battle.buffer.toString());	
			byte[] buf = baos.toByteArray();
			GameManage.net.sendData((byte) 207, buf);
			baos.close();
			gdos.close();		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
