/*
 * Stand-in for the game server: the GM commands (-2) and the quick battle (109, 110, 111, 112,
 * gains and 0xd0). A plain stand-in, not a game server. Used under GameServer's lock only.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Battle {
	/** one role on the field: type 0 the player, 1 a mercenary, 2 a monster; side 0 the player's */
	static class Role {
		int code, type, job, hair, npc, level, side, site, atk, hp, mp, hpMax, mpMax;
		String name;
	}

	private final GameServer g;
	/** mercenaries hired by GM 20/21; the next battle takes them all (they fight that one battle) */
	final Vector<Role> hired = new Vector<Role>();
	private final Vector<Role> roles = new Vector<Role>();
	/** 0 no battle, 1 sent 109 and waits for 110, 2 asked 111, 3 sent a script and waits for 112, 4 over */
	private int state, round, nextRole = 1;

	Battle(GameServer g) {
		this.g = g;
	}

	void reset() {
		state = 0;
		roles.clear();
	}

	void gm(DataInputStream in, int len) throws IOException {
		int id = in.readByte();
		if (id == 21) {
			String n = in.readUTF();
			int avatar = in.readInt(), job = in.readByte(), gender = in.readByte(), star = in.readByte();
			g.print("GM 21 mercenary " + n + " avatar " + avatar + " job " + job + " gender " + gender + " star " + star);
			hire(n, job, avatar, star);
		} else if (id == 45) {
			int n = in.readByte();
			int[] ids = new int[Math.max(0, n)], st = new int[ids.length];
			StringBuffer sb = new StringBuffer("GM 45 battle");
			for (int i = 0; i < ids.length; i++) {
				ids[i] = in.readInt();
				st[i] = in.readShort();
				sb.append(' ').append(ids[i]).append(',').append(st[i]);
			}
			g.print(sb.toString());
			start(ids, st);
		} else if (id == 46) {
			g.print("GM 46 " + in.readUTF() + " " + in.readUTF());
		} else if (id == 20) {
			String n = in.readUTF();
			int grade = in.readByte(), no = in.readByte(), look = in.readShort(), job = in.readByte(), holes = in.readByte();
			StringBuffer sb = new StringBuffer("GM 20 mercenary " + n + " grade " + grade + " id " + no + " look " + look + " job " + job
					+ " holes " + holes + " gems");
			int k = in.readByte();
			for (int i = 0; i < k; i++)
				sb.append(' ').append(in.readByte());
			String[] lists = { "; decorations", "; passives", "; skills" };
			for (int l = 0; l < 3; l++) {
				sb.append(lists[l]);
				k = in.readByte();
				for (int i = 0; i < k; i++)
					sb.append(' ').append(in.readShort()).append(',').append(in.readByte());
			}
			g.print(sb.toString());
			hire(n, job, look, grade);
		} else
			g.print("GM " + id + " unknown, " + (len - 1) + " bytes");
	}

	private void hire(String name, int job, int look, int star) {
		if (hired.size() == 8)
			hired.remove(0);
		hired.add(role(1, name, job, look, g.level, 200 + g.level * 20 + Math.max(0, star) * 40, 60 + g.level * 5));
	}

	private Role role(int type, String name, int job, int look, int level, int hp, int mp) {
		Role r = new Role();
		r.type = type;
		r.name = name;
		r.job = job;
		r.npc = look;
		r.hair = 1 + Math.abs(look) % 3;
		r.level = level;
		r.side = type == 2 ? 1 : 0;
		r.hp = r.hpMax = hp;
		r.mp = r.mpMax = mp;
		return r;
	}

	/**
	 * GM 45: the player, the hired mercenaries and one monster per pair with id != 0 (level and
	 * HP from id and state). The player's side deals about a third of the monsters' total HP per
	 * round; the monsters deal a fifth of the player side's HP per round at state 0, more as
	 * state grows (state 300 and up: the player loses).
	 */
	private void start(int[] ids, int[] st) throws IOException {
		int monsters = 0;
		for (int i = 0; i < ids.length; i++)
			if (ids[i] != 0)
				monsters++;
		if (monsters == 0) {
			g.print("no monster, no battle");
			return;
		}
		roles.clear();
		Role p = role(0, g.name, 1, 0, g.level, 300 + g.level * 30, 100 + g.level * 10);
		p.code = g.key;
		roles.add(p);
		for (Role m : hired) {
			m.code = 600000000 + nextRole++;
			roles.add(m);
		}
		hired.clear();
		int mine = roles.size(), hp0 = 0, hp1 = 0;
		for (Role r : roles)
			hp0 += r.hpMax;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == 0)
				continue;
			int lv = 1 + Math.abs(ids[i]) % 99;
			Role m = role(2, "怪物" + ids[i], 1 + Math.abs(ids[i]) % 4, ids[i], lv, 60 + lv * 12 + Math.max(0, Math.min(st[i], 1000)),
					20 + lv * 3);
			m.code = 700000000 + nextRole++;
			m.atk = 1 + (int) ((long) hp0 * (100 + Math.max(-99, st[i])) / (monsters * 500L));
			m.site = roles.size() - mine;
			hp1 += m.hpMax;
			roles.add(m);
		}
		for (int i = 0; i < mine; i++) {
			roles.get(i).atk = 1 + hp1 / (mine * 3);
			roles.get(i).site = i;
		}
		DataOutputStream w = g.w;
		w.writeByte(1);
		w.writeByte(0);
		w.writeByte(mine);
		w.writeByte(roles.size());
		for (Role r : roles) {
			w.writeInt(r.code);
			w.writeByte(r.job);
			w.writeByte(r.type);
			w.writeByte(0);
			w.writeByte(4);
			w.writeInt(r.type == 2 ? r.npc : 1);
			w.writeInt(r.type == 2 ? 0 : r.job);
			w.writeInt(r.hair);
			w.writeInt(r.type == 2 ? 0 : 1);
			w.writeByte(r.type);
			w.writeInt(r.npc);
			w.writeByte(Math.abs(r.npc) % 5);
			w.writeByte(0);
			w.writeByte(r.level);
			w.writeByte(0);
			w.writeInt(0);
			w.writeByte(r.site);
			w.writeByte(r.side);
			w.writeByte(0);
			w.writeByte(0);
			w.writeInt(r.hp);
			w.writeInt(r.mp);
			w.writeInt(r.hpMax);
			w.writeInt(r.mpMax);
			w.writeUTF(r.name);
			w.writeUTF(r.type == 0 ? "玩家" : r.type == 1 ? "佣兵" : "怪物");
			if (r.type == 0) {
				w.writeByte(2);
				w.writeShort(1);
				w.writeShort(2);
			} else
				w.writeByte(0);
		}
		g.send(109);
		state = 1;
		round = 0;
		g.print("battle started: " + mine + " on the player's side (hp " + hp0 + "), " + monsters + " monsters (hp " + hp1 + ")");
	}

	void loaded() throws IOException {
		g.print("110 battle screen loaded" + (state == 1 ? "" : " (ignored)"));
		if (state == 1)
			ask();
	}

	private void ask() throws IOException {
		round++;
		g.w.writeByte(round);
		g.send(111);
		state = 2;
	}

	private boolean alive(int side) {
		for (Role r : roles)
			if (r.side == side && r.hp > 0)
				return true;
		return false;
	}

	/**
	 * 111 from the client (bytes -11, 1): one round. Each living role, the player's side first,
	 * hits the first living enemy; on even rounds a role with enough MP spends a tenth of its MP
	 * for half as much damage again.
	 */
	void operate(DataInputStream in) throws IOException {
		int a = in.available() > 0 ? in.readByte() : 0, b = in.available() > 0 ? in.readByte() : 0;
		g.print("111 operation " + a + "," + b + (state == 2 ? "" : " (ignored, none asked)"));
		if (state != 2)
			return;
		int n = roles.size();
		int[] hp = new int[n], mp = new int[n];
		for (int i = 0; i < n; i++) {
			hp[i] = roles.get(i).hp;
			mp[i] = roles.get(i).mp;
		}
		for (Role r : roles) {
			if (r.hp <= 0)
				continue;
			Role t = null;
			for (Role e : roles)
				if (t == null && e.side != r.side && e.hp > 0)
					t = e;
			if (t == null)
				break;
			int d = r.atk, cost = Math.max(1, r.mpMax / 10);
			if (round % 2 == 0 && r.mp >= cost) {
				r.mp -= cost;
				d += d / 2;
			}
			t.hp = Math.max(0, t.hp - d);
		}
		int changed = 0;
		for (int i = 0; i < n; i++)
			if (roles.get(i).hp != hp[i] || roles.get(i).mp != mp[i])
				changed++;
		DataOutputStream w = g.w;
		w.writeByte(0);
		w.writeByte(changed);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++) {
			Role r = roles.get(i);
			if (r.hp == hp[i] && r.mp == mp[i])
				continue;
			w.writeInt(r.code);
			w.writeShort(r.hp);
			w.writeShort(r.mp);
			sb.append(' ').append(r.name).append(' ').append(r.hp).append('/').append(r.mp);
		}
		g.send(112);
		state = 3;
		g.print("round " + round + " script:" + sb);
	}

	/** 112 from the client: the script is shown; ask again, or send the gains and the result */
	void shown() throws IOException {
		g.print("112 script shown" + (state == 3 ? "" : " (ignored)"));
		if (state != 3)
			return;
		if (alive(0) && alive(1)) {
			ask();
			return;
		}
		boolean win = alive(0);
		DataOutputStream w = g.w;
		if (win) {
			// gains on a win only: exp, prestige, a drop (into the bag), a level for the player
			int exp = 0, count = 0, first = 0;
			for (Role r : roles)
				if (r.side == 1) {
					exp += r.level * 10;
					if (count++ == 0)
						first = r.npc;
				}
			w.writeInt(exp);
			g.send(0x8E);
			w.writeInt(count * 5);
			g.send(0x8B);
			Item it = Item.drop(g, first);
			w.writeInt(it.code);
			w.writeByte(it.type);
			w.writeUTF(it.name);
			w.writeInt(it.icon);
			w.writeByte(it.type);
			w.writeByte(it.grade);
			g.send(0x8C);
			if (g.level < 127)
				g.level++;
			w.writeInt(g.key);
			g.send(0x95);
			g.print("battle won in " + round + " rounds: exp " + exp + ", prestige " + count * 5 + ", item " + it.name + ", level " + g.level);
		} else
			g.print("battle lost in " + round + " rounds");
		w.writeByte(win ? 1 : 2);
		g.send(0xd0);
		state = 4;
	}
}
