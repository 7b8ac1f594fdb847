/*
 * Shows a detail box for one item whose data comes from the server. createRes registers a reply
 * handler and then has the ItemInfoConnect send the request. Until the reply is parsed, paint
 * shows a loading text in a 140-pixel box. The handler then fills the fields and recomputes the
 * height, and paint switches to the full layout. end drops the registration under the same key,
 * which covers a screen closed before its reply arrives.
 */
package HD.screen.iteminfo;

import HD.data.ItemData;
import HD.screen.iteminfo.connect.ItemInfoConnect;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.ImageReader;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

import ui.OutMedia;

/**
 * 物品详情：向服务器要物品记录，收到前显示加载中；点框外或关闭按钮关闭。
 */
public class ItemInfoScreenData extends Module {
	private static final int W = 420;
	private static final Font NAME_FONT = Font.getFont(0, 1, 24);
	/**
	 * Labels for the fourteen shorts read in order from a type-7 record; only nonzero values
	 * become lines.
	 */
	private static final String[] STATS = { "攻击", "魔力", "防御", "抗性", "暴击", "命中", "闪避", "攻速", "力量", "体质", "精神", "智慧", "敏捷", "幸运" };
	private ItemInfoConnect connect;
	/**
	 * h starts at 140 for the loading box and is replaced once the reply is parsed.
	 */
	private int x, y, anchor, h = 140;
	private Image icon, close;
	/** 收到回应前为 null */
	private String name;
	private String type;
	private int color;
	private CString explain;
	/** 装备属性 */
	private Vector lines = new Vector();

	public ItemInfoScreenData(ItemInfoConnect connect) {
		this.connect = connect;
	}

	public void position(int x, int y, int anchor) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public void createRes() {
		close = ImageReader.getImage("word_close.png", 7);
		// The handler is registered before the request goes out, so the reply has a receiver when
		// it arrives.
		GameManage.net.addReply(new Reply());
		connect.send();
	}

	private int left() {
		// Anchor bit 1 (HCENTER) centers the box on x and bit 8 (RIGHT) ends it at x; e.g. x = 400
		// with HCENTER gives a left edge of 190. top applies VCENTER (2) and BOTTOM (32) the same
		// way with the current h.
		return x - ((anchor & 1) != 0 ? W / 2 : (anchor & 8) != 0 ? W : 0);
	}

	private int top() {
		return y - ((anchor & 2) != 0 ? h / 2 : (anchor & 32) != 0 ? h : 0);
	}

	public void paint(Graphics g) {
		int l = left(), t = top();
		g.setColor(0x1e1a14);
		g.fillRoundRect(l, t, W, h, 16, 16);
		g.setColor(0x8a6d3b);
		g.drawRect(l, t, W - 1, h - 1);
		if (name == null) {
			g.setFont(Config.FONT_22);
			g.setColor(0xffffff);
			g.drawString("加载中…", l + W / 2, t + 50, 3);
		} else {
			g.drawImage(icon, l + 16, t + 16, 20);
			g.setFont(NAME_FONT);
			g.setColor(color);
			g.drawString(name, l + 76, t + 14, 20);
			g.setFont(Config.FONT_18);
			g.setColor(0xcccccc);
			g.drawString(type, l + 76, t + 46, 20);
			explain.position(l + 16, t + 76, 20);
			explain.paint(g);
			g.setColor(0x66ccff);
			for (int i = 0; i < lines.size(); i++) {
				// Stats fill two columns, each half the box width, with rows 26 pixels apart below
				// the description; the fourth line (i = 3) lands in the right column of the second
				// row.
				g.drawString((String) lines.elementAt(i), l + 16 + i % 2 * (W / 2), explain.getBottom() + 8 + i / 2 * 26, 20);
			}
		}
		g.drawImage(close, l + W / 2, t + h - 12, 33);
		g.setFont(GameCanvas.font);
	}

	/** 点框外或底部的关闭按钮关闭 */
	public void pointerReleased(int px, int py) {
		int l = left(), t = top();
		// Inside the box only the bottom 52 pixels, where the close image sits, count; releases
		// above that strip are ignored.
		if (px < l || px >= l + W || py < t || py > t + h - 52) {
			OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(this);
		}
	}

	public void end() {
		GameManage.net.removeReply(connect.getKey());
	}

	/** 物品记录，与搜索回应中的记录相同 */
	private class Reply implements NetReply {
		public String getKey() {
			return connect.getKey();
		}

		public void readData(ByteArrayInputStream bais) {
			GameManage.net.removeReply(getKey());
			try {
				GameDataInputStream dis = new GameDataInputStream(bais);
				String n = dis.readUTF();
				String ex = dis.readUTF();
				byte tp = dis.readByte();
				dis.readByte();
				dis.readShort();
				icon = ItemData.getIcon(dis.readInt());
				dis.readByte();
				byte grade = dis.readByte();
				dis.readShort();
				// & 0xff reads the level as 0..255 instead of a signed byte.
				int level = dis.readByte() & 0xff;
				dis.readByte();
				dis.readUTF();
				type = ItemData.getTypeName(tp) + " · Lv" + level + (dis.readByte() == 1 ? " · 已绑定" : "");
				// Type 7 records carry an extra block: a byte shown as a level, a skipped byte,
				// one short per STATS entry, another skipped byte, then two shorts joined with a
				// slash.
				if (tp == 7) {
					lines.addElement("装备等级 " + dis.readByte());
					dis.readByte();
					for (int i = 0; i < STATS.length; i++) {
						short v = dis.readShort();
						if (v != 0) {
							lines.addElement(STATS[i] + " +" + v);
						}
					}
					dis.readByte();
					lines.addElement("耐久 " + dis.readShort() + "/" + dis.readShort());
				}
				dis.close();
				explain = new CString(Config.FONT_18, ex, W - 32, 24);
				explain.setInsideColor(0xffffff);
				// The color string is parsed as hex, e.g. "ff8800" becomes 0xff8800.
				color = Integer.parseInt(ItemData.getLevelColor(tp, grade), 16);
				// Height is the 76-pixel header, the description, 8, 26 per two-column row and the
				// 52-pixel bottom strip; a 42-pixel description with 5 lines gives 76 + 42 + 8 +
				// 78 + 52 = 256.
				h = 76 + explain.getHeight() + 8 + (lines.size() + 1) / 2 * 26 + 52;
				// name is set after everything paint needs, because paint checks only name to
				// leave the loading state; if parsing throws, the box stays on the loading text.
				name = n;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
