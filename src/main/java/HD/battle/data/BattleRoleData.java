/*
 * Parses one battle role from the stream in a fixed field order, where shape and typeEngage decide
 * whether the appearance block and partner fields are present. On any exception the error is sent
 * to the server with code 207 and is not rethrown. Fields after the failing one therefore keep
 * their defaults, and the caller sees no failure. The getters return the stored values, and the
 * array getters hand out the internal arrays themselves.
 */
package HD.battle.data;

import java.io.ByteArrayOutputStream;

import main.GameManage;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

public class BattleRoleData {

	private int code;
	private byte job;
	private int identity;
	private byte shape;
	private int[] actionData;
	private byte type;
	private int npcNo;
	private byte raceno;
	private byte reincarnationLevel;
	private byte level;
	private byte typeEngage;
	private int[] partner;
	private byte starlevel;
	private int act;
	private byte siteNumber;
	private byte direct;
	private byte effectState;
	private byte diedtype;
	private boolean isDied;
	private int hp;
	private int mp;
	private int hpMax;
	private int mpMax;
	private String name;
	private String shenfen;
	private short[] skillNo;

	public BattleRoleData(GameDataInputStream gdis) {
		try {
			code = gdis.readInt();
			job = gdis.readByte();
			// This is read as a byte and widened to int.
			identity = gdis.readByte();
			// Shapes 0 and 1 read the same block. For any other shape, actionData stays null and
			// the appearance getters below fail.
			if ((shape = gdis.readByte()) == 0) {
				// Each array is prefixed by a signed byte count. A negative count throws and lands
				// in the catch.
				actionData = new int[gdis.readByte()];
				for (int i = 0; i < actionData.length; i++)
					actionData[i] = gdis.readInt();
				type = gdis.readByte();
				npcNo = gdis.readInt();
				raceno = gdis.readByte();

			} else if (shape == 1) {
				actionData = new int[gdis.readByte()];
				for (int i = 0; i < actionData.length; i++)
					actionData[i] = gdis.readInt();
				type = gdis.readByte();
				npcNo = gdis.readInt();
				raceno = gdis.readByte();
			}
			reincarnationLevel = gdis.readByte();
			level = gdis.readByte();
			// typeEngage 1 reads a counted partner list, and 2 reads one partner plus a star
			// level. Any other value leaves partner null and starlevel 0.
			if ((typeEngage = gdis.readByte()) == 1) {
				partner = new int[gdis.readByte()];
				for (int i = 0; i < partner.length; i++) {
					partner[i] = gdis.readInt();
				}
			} else if (typeEngage == 2) {
				partner = new int[1];
				partner[0] = gdis.readInt();
				starlevel = gdis.readByte();
			}
			act = gdis.readInt();
			siteNumber = gdis.readByte();
			direct = gdis.readByte();
			effectState = gdis.readByte();
			// diedtype 0 means alive and 1 or 2 means dead. Any other value leaves isDied false.
			if ((diedtype = gdis.readByte()) == 0)
				isDied = false;
			else if (diedtype == 1 || diedtype == 2) {
				isDied = true;
			}
			hp = gdis.readInt();
			mp = gdis.readInt();
			hpMax = gdis.readInt();
			mpMax = gdis.readInt();
			name = gdis.readUTF();
			shenfen = gdis.readUTF(); 
			// The skill numbers follow as shorts after a byte count.
			byte skillSize = gdis.readByte();
			skillNo = new short[skillSize];
			for (int i = 0; i < skillNo.length; i++) {
				skillNo[i] = gdis.readShort();
			}

		} catch (Exception exception) {
			// report the exception to the server
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The payload is tag 1, the exception text, the message, the stack depth and each
			// frame as text. A null message is sent as "null" through String.valueOf.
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
		}
		

	}

	public int getCode() {
		return code;
	}

	public byte getJob() {
		return job;
	}

	public int getIdentity() {
		return identity;
	}

	public int getAct() {
		return act;
	}

	/**
	 * Needs shape 0 or 1 and at least four appearance entries: 0 body, 1 cloth, 2 hair, 3 weapon.
	 */
	public int getBody() {
		return actionData[0];
	}

	public int getClothing() {
		return actionData[1];
	}

	public int getHair() {
		return actionData[2];
	}
	
	public int getWeapon() {
		return actionData[3];
	}
	
	public int[] getActionData() {
		return actionData;
	}

	public byte getShape() {
		return shape;
	}

	public byte getSiteNumber() {
		return siteNumber;
	}

	public byte getType() {
		return type;
	}

	public byte getDirect() {
		return direct;
	}

	public byte getEffectState() {
		return effectState;
	}

	public byte getReincarnationLevel() {
		return reincarnationLevel;
	}

	public byte getLevel() {
		return level;
	}

	public boolean isDied() {
		return isDied;
	}

	public int getHp() {
		return hp;
	}

	public int getMp() {
		return mp;
	}

	public int getHpMax() {
		return hpMax;
	}

	public int getMpMax() {
		return mpMax;
	}

	public String getName() {
		return name;
	}

	public String getShenfen() {
		return shenfen;
	}

	public byte getTypeEngage() {
		return typeEngage;
	}

	public int[] getPartnerCode() {
		return partner;
	}

	public int getNpcNo() {
		return npcNo;
	}

	public byte getRace() {
		return raceno;
	}

	public short[] getSkillNo() {
		return skillNo;
	}
	
	public byte getDiedType() {
		return diedtype;
	}
	public byte getStarLev() {
		return starlevel;
	}
}
