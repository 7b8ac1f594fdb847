/*
 * Parses reply 41 into a list of Prop objects, building an Equipment with its extra attribute
 * block for type 7 and a plain Prop for every other type. After parsing it calls the event hook
 * and only then sets finish, so a caller polling finish sees true only once event has run.
 * getPropOfSide then filters the parsed list by location.
 */
package HD.order;

import HD.data.prop.Equipment;
import HD.data.prop.Prop;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * 背包回应（41）：int n，n 个（byte 位置, int 编号, 物品记录）。收到一次后移除自己。
 */
public class ORDER_PACK implements NetReply {
	private Vector props = new Vector();
	private boolean finish;

	public String getKey() {
		return "41";
	}

	public void readData(ByteArrayInputStream bais) {
		// Removal comes before parsing, so it happens even when reading fails.
		GameManage.net.removeReply(getKey());
		try {
			GameDataInputStream dis = new GameDataInputStream(bais);
			int n = dis.readInt();
			for (int i = 0; i < n; i++) {
				byte loc = dis.readByte();
				int code = dis.readInt();
				String name = dis.readUTF();
				String explain = dis.readUTF();
				byte type = dis.readByte();
				// Masking turns the signed byte into 0..255; a raw -1 becomes 255.
				int id = dis.readByte() & 0xff;
				short amounts = dis.readShort();
				int iconCode = dis.readInt();
				byte function = dis.readByte();
				byte grade = dis.readByte();
				// This short is read and discarded so that the following fields stay aligned with
				// the stream.
				dis.readShort();
				int level = dis.readByte() & 0xff;
				byte createWayType = dis.readByte();
				String createFrom = dis.readUTF();
				byte binding = dis.readByte();
				Prop prop;
				// The equipment block follows the common fields only for type 7, and in exactly
				// this order; reading it for any other type would misalign every later record.
				if (type == 7) {
					Equipment e = new Equipment();
					e.setEquiplevel(dis.readByte());
					e.setSlot(dis.readByte());
					e.setAtk(dis.readShort());
					e.setMag(dis.readShort());
					e.setDef(dis.readShort());
					e.setInv(dis.readShort());
					e.setCri(dis.readShort());
					e.setHit(dis.readShort());
					e.setAvo(dis.readShort());
					e.setRat(dis.readShort());
					e.setStr(dis.readShort());
					e.setCon(dis.readShort());
					e.setSpi(dis.readShort());
					e.setWis(dis.readShort());
					e.setAgi(dis.readShort());
					e.setLuk(dis.readShort());
					e.setCate(dis.readByte());
					e.setDurable(dis.readShort());
					e.setMaxDurable(dis.readShort());
					prop = e;
				} else {
					prop = new Prop();
				}
				prop.setName(name);
				prop.setExplain(explain);
				prop.setType(type);
				prop.setId(id);
				prop.setAmounts(amounts);
				prop.setIconCode(iconCode);
				prop.setFunction(function);
				prop.setGrade(grade);
				prop.setLevel(level);
				prop.setCreateWayType(createWayType);
				prop.setCreateFrom(createFrom);
				prop.setBinging(binding);
				prop.setCode(code);
				prop.setLoc(loc);
				// create runs only after every field of the record has been set.
				prop.create();
				props.addElement(prop);
			}
			dis.close();
			event();
			finish = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 某个位置（5 为背包）的道具 */
	public Vector getPropOfSide(int loc) {
		// Returns a new Vector on each call, in receipt order; it is empty when nothing is at that
		// location.
		Vector v = new Vector();
		for (int i = 0; i < props.size(); i++) {
			Prop p = (Prop) props.elementAt(i);
			if (p.getLoc() == loc) {
				v.addElement(p);
			}
		}
		return v;
	}

	public boolean finish() {
		return finish;
	}

	/** 读完之后调用，子类覆盖 */
	protected void event() {
	}
}
