/*
 * Stand-in for the game server: one item, in the bag or (with a cargo code) for sale in the
 * black market, its wire record and the seed data. A plain stand-in, not a game
 * server.
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;

class Item {
	/** AuctionScreen's labels; index = category 1..13 */
	static final String[] CATEGORY = { "所有商品", "消耗品", "材料", "配方", "特殊", "剑", "弓", "杖", "副手", "头盔", "铠甲", "鞋子", "饰品", "其他" };
	/** equipment cate 1..23 -> category, as ConsignScreen.getType maps it */
	private static final int[] EQUIP = { 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 12, 12 };
	/** name,type,sub(cate for type 7),grade,level,amount,price,minutes left,seller */
	private static final String MARKET = "回春丹,1,0,0,5,10,50,2880,张三;大还丹,1,0,2,20,5,120,600,李四;清心散,1,0,1,10,20,80,45,王五;"
			+ "经验药水,2,0,3,30,3,300,1440,风清扬;铁矿石,3,0,0,5,50,60,4320,李四;精铁,3,0,2,20,20,150,180,小龙女;"
			+ "兽皮,9,0,0,8,30,40,90,令狐冲;锻造图谱·剑,19,0,2,20,1,200,2000,张三;炼药配方,20,0,3,25,1,350,720,王五;"
			+ "传送卷轴,25,0,1,1,5,100,300,风清扬;改名卡,32,0,4,1,1,999,5000,小龙女;青锋剑,7,1,2,20,1,800,1500,张三;"
			+ "玄铁重剑,7,2,4,40,1,5000,3000,令狐冲;长弓,7,4,1,15,1,400,240,李四;追风弓,7,5,3,35,1,2600,75,小龙女;"
			+ "木杖,7,7,0,10,1,150,4000,王五;紫金法杖,7,8,5,45,1,9000,8000,风清扬;铁盾,7,10,1,18,1,500,360,张三;"
			+ "皮盔,7,14,0,12,1,180,55,李四;龙鳞头盔,7,15,5,50,1,8800,2500,令狐冲;锁子甲,7,16,2,25,1,1500,1000,王五;"
			+ "布靴,7,18,0,8,1,90,150,小龙女;玉佩,7,20,3,30,1,2200,6000,风清扬;银戒指,7,21,2,22,1,1200,480,张三;"
			+ "神秘宝箱,50,0,4,1,1,666,2200,李四;烟花,50,0,0,1,10,30,100,王五";
	/** name,type,sub,grade,level,amount,binding */
	private static final String BAG = "回春丹,1,0,0,5,20,0;铁矿石,3,0,0,5,15,0;锻造图谱·弓,19,0,1,15,1,0;"
			+ "新手礼包,25,0,1,1,1,1;青铜剑,7,1,2,15,1,0;月光石,50,0,3,10,3,0";
	/** battle drops, chosen by monster id: name,type,sub,grade,level,amount,binding */
	private static final String[] DROPS = { "回春丹,1,0,0,5,1,0", "兽皮,9,0,1,8,2,0", "精铁,3,0,2,20,1,0", "皮盔,7,14,1,12,1,0" };

	int code, type, id, amount, icon, function, grade, level, binding, way;
	String name, explain, from = "";
	/** type 7: equiplevel, slot, atk mag def inv cri hit avo rat str con spi wis agi luk, cate, durable, maxDurable */
	int[] equip;
	/** for sale: cargo code (0 = not in the market), seller, price, expiry (epoch ms), category 1..13 */
	long cargo, expiry;
	String seller;
	int price, category;

	/** builds an item from a seed row (fields 0..5 as above); the caller reads the rest */
	private Item(GameServer g, String[] f, int id) {
		code = g.nextCode++;
		this.id = id;
		name = f[0];
		type = n(f[1]);
		int sub = n(f[2]);
		grade = n(f[3]);
		level = n(f[4]);
		amount = n(f[5]);
		category = category(type, sub);
		icon = category;
		explain = CATEGORY[category] + "类道具，" + level + "级可用";
		if (type == 7) {
			// for equipment the function byte is the cate too; stats grow with level and grade
			function = sub;
			int b = level + grade * 4;
			boolean weapon = sub <= 6, magic = sub >= 7 && sub <= 9, armor = sub >= 10 && sub <= 19;
			equip = new int[] { level, sub, weapon ? b * 3 : b / 2, magic ? b * 3 : b / 3, armor ? b * 2 : b / 4, b / 5,
					grade * 2, 80 + grade, 5 + grade, grade, b / 3, b / 3, b / 4, b / 4, b / 5, grade, sub, 80 + level % 20, 100 };
		}
	}

	private static int n(String s) {
		return Integer.parseInt(s);
	}

	/** the consign category of an item, as ConsignScreen.getType computes it */
	static int category(int type, int cate) {
		if (type == 1 || type == 2 || type == 33)
			return 1;
		if (type == 3 || type == 9)
			return 2;
		if (type >= 19 && type <= 24)
			return 3;
		if (type == 25 || type == 32 || type >= 37 && type <= 42)
			return 4;
		return type == 7 && cate >= 1 && cate <= 23 ? EQUIP[cate - 1] : 13;
	}

	/** the item record; the amount is a byte only in the answer to search type 4 */
	void write(DataOutputStream w, boolean byteAmount) throws IOException {
		w.writeUTF(name);
		w.writeUTF(explain);
		w.writeByte(type);
		w.writeByte(id);
		if (byteAmount)
			w.writeByte(amount);
		else
			w.writeShort(amount);
		w.writeInt(icon);
		w.writeByte(function);
		w.writeByte(grade);
		w.writeShort(0);
		w.writeByte(level);
		w.writeByte(way);
		w.writeUTF(from);
		w.writeByte(binding);
		if (type == 7)
			for (int i = 0; i < equip.length; i++) {
				if (i < 2 || i == 16)
					w.writeByte(equip[i]);
				else
					w.writeShort(equip[i]);
			}
	}

	/** fills the market (26 cargos of other players) and the bag (6 items) */
	static void seed(GameServer g) {
		long now = System.currentTimeMillis();
		String[] rows = MARKET.split(";");
		for (int i = 0; i < rows.length; i++) {
			String[] f = rows[i].split(",");
			Item it = new Item(g, f, i + 1);
			it.price = n(f[6]);
			it.expiry = now + n(f[7]) * 60000L;
			it.seller = f[8];
			it.cargo = g.nextCargo++;
			g.market.add(it);
		}
		rows = BAG.split(";");
		for (int i = 0; i < rows.length; i++) {
			String[] f = rows[i].split(",");
			Item it = new Item(g, f, 40 + i);
			it.binding = n(f[6]);
			g.bag.add(it);
		}
	}

	/** a battle drop, put into the bag */
	static Item drop(GameServer g, int monster) {
		Item it = new Item(g, DROPS[Math.abs(monster) % DROPS.length].split(","), 60 + Math.abs(monster) % DROPS.length);
		it.from = "怪物" + monster;
		g.bag.add(it);
		return it;
	}
}
