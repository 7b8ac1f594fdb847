/*
 * Stand-in for the game server: a plain stand-in, not a game server. One
 * player in memory, on 127.0.0.1 only; it answers the client's frames (code byte, int length,
 * payload) from its state and prints every decoded request as a line "[server] ...".
 * Run: java server.GameServer port key name level vip gems (e.g. 9527 10001 测试玩家 30 false 5000).
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class GameServer {
	final int key;
	final String name;
	final boolean vip;
	int level, gems;
	/** the bag (loc 5) and the cargos for sale (items with a cargo code) */
	final Vector<Item> bag = new Vector<Item>(), market = new Vector<Item>();
	int nextCode = 1001;
	long nextCargo = 6000000001L;
	final Battle battle;
	private final int port;
	private ServerSocket server;
	private Socket client;
	private DataOutputStream out;
	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	/** the payload of the next frame sent; used under the lock (this) only */
	final DataOutputStream w = new DataOutputStream(buf);

	public GameServer(int port, int key, String name, int level, boolean vip, int gems) {
		this.port = port;
		this.key = key;
		this.name = name;
		this.level = level;
		this.vip = vip;
		this.gems = gems;
		Item.seed(this);
		battle = new Battle(this);
	}

	public static void main(String[] args) throws Exception {
		String[] a = args.length >= 6 ? args : new String[] { "9527", "10001", "测试玩家", "30", "false", "5000" };
		GameServer s = new GameServer(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a[2], Integer.parseInt(a[3]),
				Boolean.parseBoolean(a[4]), Integer.parseInt(a[5]));
		s.start();
		while (true)
			Thread.sleep(60000);
	}

	public void start() throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		print("listening on 127.0.0.1:" + getPort() + " for " + name + " (key " + key + ", level " + level + ", vip " + vip + ", gems " + gems + ")");
		daemon(new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						attach(s);
						daemon(new Thread() {
							public void run() {
								serve(s);
							}
						});
					} catch (IOException e) {
						if (!server.isClosed())
							print("accept failed: " + e);
					}
				}
			}
		});
	}

	public int getPort() {
		return server == null ? port : server.getLocalPort();
	}

	public synchronized void stop() {
		close(server);
		close(client);
		client = null;
		out = null;
	}

	public synchronized int getGems() {
		return gems;
	}

	public synchronized int getBagSize() {
		return bag.size();
	}

	public synchronized int getMarketSize() {
		return market.size();
	}

	public synchronized int getMercenaryCount() {
		return battle.hired.size();
	}

	/** the code of the first bag item of that name, or -1 */
	public synchronized int bagCode(String itemName) {
		for (Item it : bag)
			if (it.name.equals(itemName))
				return it.code;
		return -1;
	}

	/** another player buys a cargo (the player's own: gems += price), and 199 goes to the client */
	public synchronized boolean sellToOther(long cargoCode) {
		Item c = cargo(cargoCode);
		if (c == null)
			return false;
		market.remove(c);
		if (c.seller.equals(name))
			gems += c.price;
		print("cargo " + cargoCode + " " + c.name + " sold to another player, gems now " + gems);
		try {
			w.writeLong(cargoCode);
		} catch (IOException e) {
		}
		send(199);
		return true;
	}

	void print(String s) {
		System.out.println("[server] " + s);
	}

	/** sends what was written on w since the last send, as one frame */
	void send(int code) {
		byte[] b = buf.toByteArray();
		buf.reset();
		if (out == null)
			return;
		try {
			out.writeByte(code);
			out.writeInt(b.length);
			out.write(b);
			out.flush();
		} catch (IOException e) {
			print("send " + code + " failed: " + e);
		}
	}

	private static void daemon(Thread t) {
		t.setDaemon(true);
		t.start();
	}

	private static void close(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
		}
	}

	/** a new connection replaces the old one and its battle; the player stays */
	private synchronized void attach(Socket s) throws IOException {
		close(client);
		client = s;
		out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		battle.reset();
		print("client connected from " + s.getRemoteSocketAddress());
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				byte code = in.readByte();
				int len = in.readInt();
				if (len < 0 || len > 1 << 20)
					throw new IOException("bad frame length " + len);
				byte[] p = new byte[len];
				in.readFully(p);
				handle(s, code, p);
			}
		} catch (IOException e) {
			// end of stream or reset: the client left, quietly
		}
		synchronized (this) {
			if (client == s) {
				client = null;
				out = null;
				battle.reset();
				print("client left");
			}
		}
		close(s);
	}

	private synchronized void handle(Socket s, byte code, byte[] p) {
		if (s != client)
			return;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p));
		expire();
		try {
			switch (code & 0xff) {
			case 41:
				print("41 pack -> " + bag.size() + " items");
				w.writeInt(bag.size());
				for (Item it : bag) {
					w.writeByte(5);
					w.writeInt(it.code);
					it.write(w, false);
				}
				send(41);
				break;
			case 42: {
				int c = in.readInt();
				Item it = null;
				for (Item i : bag)
					if (i.code == c)
						it = i;
				for (Item i : market)
					if (i.code == c)
						it = i;
				details(42, "42 item " + c, it);
				break;
			}
			case 200: {
				long c = in.readLong();
				details(200, "-56 cargo " + c, cargo(c));
				break;
			}
			case 43:
				print("43 assets -> " + gems + " gems");
				w.writeInt(gems);
				send(43);
				break;
			case 196:
				search(in);
				break;
			case 195:
				consign(in);
				break;
			case 198: {
				long c = in.readLong();
				Item it = cargo(c);
				int state = it == null ? 1 : it.seller.equals(name) ? 2 : gems < it.price ? 3 : 0;
				if (state == 0) {
					gems -= it.price;
					market.remove(it);
					it.cargo = 0;
					it.code = nextCode++;
					bag.add(it);
				}
				print("-58 buy " + c + (it == null ? "" : " " + it.name + " for " + it.price) + " -> " + state + ", gems " + gems);
				w.writeByte(state);
				send(198);
				if (state == 0) {
					w.writeLong(c);
					send(199);
				}
				break;
			}
			case 197: {
				long c = in.readLong();
				Item it = cargo(c);
				boolean ok = it != null && it.seller.equals(name);
				if (ok) {
					market.remove(it);
					it.cargo = 0;
					bag.add(it);
				}
				print("-59 pull off " + c + " -> " + (ok ? 0 : 1));
				w.writeByte(ok ? 0 : 1);
				send(197);
				break;
			}
			case 254:
				battle.gm(in, p.length);
				break;
			case 110:
				battle.loaded();
				break;
			case 111:
				battle.operate(in);
				break;
			case 112:
				battle.shown();
				break;
			case 0xd0:
				print("0xd0 report shown");
				break;
			case 0x32:
				print("0x32 report shown");
				break;
			case 207:
				report(in, p.length);
				break;
			default:
				print("unknown code " + code + ", " + p.length + " bytes");
			}
		} catch (IOException e) {
			buf.reset();
			print("code " + code + ": bad payload of " + p.length + " bytes (" + e + ")");
		}
	}

	private Item cargo(long code) {
		for (Item c : market)
			if (c.cargo == code)
				return c;
		return null;
	}

	/** the item record; an unknown code gets an empty answer */
	private void details(int code, String what, Item it) throws IOException {
		print(what + " details -> " + (it == null ? "none" : it.name));
		if (it != null)
			it.write(w, false);
		send(code);
	}

	/** a cargo past its time leaves the market; the player's own goes back to the bag */
	private void expire() {
		long now = System.currentTimeMillis();
		for (int i = market.size() - 1; i >= 0; i--) {
			Item c = market.get(i);
			if (c.expiry > now)
				continue;
			print("cargo " + c.cargo + " " + c.name + " of " + c.seller + " expired");
			market.remove(i);
			if (c.seller.equals(name)) {
				c.cargo = 0;
				bag.add(c);
			}
		}
	}

	/** -60: type 1 all, 2 name contains keyword, 3 category == type1 (0 = all), 4 seller == name */
	private void search(DataInputStream in) throws IOException {
		int type = in.readByte(), t1 = 0, t2 = 0, t3 = 0;
		String kw = "";
		if (type == 2 || type == 4)
			kw = in.readUTF();
		else if (type == 3) {
			t1 = in.readByte();
			t2 = in.readByte();
			t3 = in.readByte();
		}
		int start = Math.max(0, in.readInt()), size = in.readInt();
		Vector<Item> hits = new Vector<Item>();
		for (Item c : market)
			if (type == 1 || type == 2 && c.name.indexOf(kw) >= 0 || type == 3 && (t1 == 0 || c.category == t1)
					|| type == 4 && c.seller.equals(kw))
				hits.add(c);
		int end = Math.min(hits.size(), start + Math.max(0, size));
		print("-60 search type " + type + (type == 3 ? " " + t1 + "," + t2 + "," + t3 : type == 1 ? "" : " \"" + kw + "\"") + " from "
				+ start + " size " + size + " -> " + Math.max(0, end - start) + " of " + hits.size());
		long now = System.currentTimeMillis();
		w.writeInt(Math.max(0, end - start));
		for (int i = start; i < end; i++) {
			Item c = hits.get(i);
			w.writeLong(c.cargo);
			w.writeUTF(c.seller);
			w.writeInt(c.price);
			w.writeLong(Math.max(0, c.expiry - now));
			c.write(w, type == 4);
		}
		send(196);
	}

	/**
	 * -61: int prop code, int price, byte days, byte category, byte 0, byte 0. States are checked
	 * in this order: 2 not in the bag, 4 bound, 5 price or days not above 0 or category not 1..13,
	 * 3 a non-vip asks more than one day, 1 already 5 (vip 15) consignments, else 0.
	 */
	private void consign(DataInputStream in) throws IOException {
		int code = in.readInt(), price = in.readInt(), days = in.readByte(), cat = in.readByte();
		in.readByte();
		in.readByte();
		Item it = null;
		int own = 0;
		for (Item i : bag)
			if (i.code == code)
				it = i;
		for (Item c : market)
			if (c.seller.equals(name))
				own++;
		int state = it == null ? 2 : it.binding != 0 ? 4 : price <= 0 || days <= 0 || cat < 1 || cat > 13 ? 5
				: !vip && days > 1 ? 3 : own >= (vip ? 15 : 5) ? 1 : 0;
		if (state == 0) {
			bag.remove(it);
			it.cargo = nextCargo++;
			it.seller = name;
			it.price = price;
			it.category = cat;
			it.expiry = System.currentTimeMillis() + days * 86400000L;
			market.add(it);
		}
		print("-61 consign item " + code + (it == null ? "" : " " + it.name) + " price " + price + " days " + days + " category " + cat
				+ " -> " + state + (state == 0 ? " as cargo " + it.cargo : ""));
		w.writeByte(state);
		send(195);
	}

	/** 207: kind 1 exception (UTF, UTF, int n + n UTF trace), kind 4 the battle parse trace */
	private void report(DataInputStream in, int len) throws IOException {
		int kind = in.readByte();
		if (kind == 1) {
			String ex = in.readUTF(), msg = in.readUTF();
			int n = in.readInt();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < n; i++) {
				String line = in.readUTF();
				if (i < 3)
					sb.append(" | ").append(line);
			}
			print("207 error report: " + ex + " | " + msg + sb + " (" + n + " trace lines)");
		} else if (kind == 4)
			print("207 battle trace: " + (in.available() > 0 ? in.readUTF() : "(empty)"));
		else
			print("207 error report of kind " + kind + ", " + len + " bytes");
	}
}
