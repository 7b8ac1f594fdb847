/*
 * Loads every item definition from the bundled baseinfo.dat once, when the constructor runs, and
 * indexes each record twice: by a type#id#value key and by item name. Both Hashtables are static
 * and are replaced each time the class is constructed. The lookups never hand out a stored Prop,
 * only a copy built by Prop's copy constructor, so callers can change amounts or location freely.
 * The copy has no icon until its create() is called.
 */
package HD.data;

import HD.data.prop.Prop;

import java.io.InputStream;
import java.util.Hashtable;

import main.GameManage;

import streamPack.GameDataInputStream;

import ysj.main.GameActivity;

/**
 * <p>Title:道具图标等信息管理类 </p>
 * <p>Description:道具图标等信息管理类 </p>
 */

public class PropDescribeInfo {
	private static PropDescribeInfo instance;

	/**
	 * Returns null until the constructor has run once.
	 */
	public static PropDescribeInfo getInstance() {
		return instance;
	}
//	根据物品类型和编号查找出该物品
	public Prop getProp(int type,int serial,int value){

		// The casts truncate out-of-range arguments, so a serial of 300 becomes byte 44 and can
		// match a different record.
		String key=createKey((byte)type,(byte)serial,(short)value);
		Prop p=(Prop)list.get(key);
		if(p!=null)
			return new Prop(p);
		else
			return null;
	}
//	根据物品类型和编号查找出该物品
	public Prop getProp(int type,byte id){
		// The id is also passed as value, so this finds the record whose value equals its id.
		return getProp(type,id,id);
	}
	/**
	 * Duplicate keys or names overwrite earlier entries, so the later record in the file wins.
	 */
	public static Hashtable list,nameList;

//	根据物品名称查找出该物品
	public Prop getProp(String name){
		// Exact-name lookup; an unknown name returns null.
		Prop p=(Prop)nameList.get(name);
		if(p!=null)
			return new Prop(p);
		return null;
	}

	public PropDescribeInfo() {
		instance = this;
		list = new Hashtable();
		nameList=new Hashtable();
		init();
		GameActivity.print("初始化PropDescribeInfo");
	}

	private void init() {
		try {
			InputStream in = GameManage.getLocalResourceAsStream(
					"baseinfo.dat");
			GameDataInputStream gmis = new GameDataInputStream(in);
			int amount = gmis.readInt();
			byte[] buf = null;

			// Each record is read as type, id, value, name, icon, grade and explanation, followed
			// by a length-prefixed info block unless the type is 7.
			for (int i = 0; i < amount; i++) {
				byte type = gmis.readByte();
				byte id = gmis.readByte();
				short value=gmis.readShort();
				String name = gmis.readUTF();
				int icon = gmis.readInt();
				byte grade = gmis.readByte();
				String explain = gmis.readUTF();
				Prop p = new Prop();

				// type 7 carries no extra info block
				if(type!=7){
					int infolen = gmis.readInt();
					buf = new byte[infolen];
					gmis.read(buf);
					p.setType(type);
					p.setId(id);
					p.setValue(value);
					p.setName(name);
					p.setIconCode(icon);
					p.setGrade(grade);
					p.setInfo(buf);
					p.setExplain(explain);
				}else{
					p.setType(type);
					p.setId(id);
					p.setValue(value);
					p.setName(name);
					p.setIconCode(icon);
					p.setGrade(grade);
					p.setExplain(explain);
				}

				String key=createKey(p.getType(),(byte)p.getId(),(short)p.getValue());
				list.put(key, p);
				nameList.put(name,p);
			}
			gmis.close();
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Type, id and value form the key, e.g. type 3, id 5, value 5 gives "3#5#5".
	 */
	private String createKey(byte type,byte id,short value){
		return ""+type+"#"+id+"#"+value;
	}
}
