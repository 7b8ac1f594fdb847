/*
 * Draws one cargo row: a background shaded while pressed, the icon, the coloured name with the
 * seller under it, a GemPrice, and either the sold mark or the time left. create must be called
 * before paint, because it sets the cargo, the price object and the fixed 660 x 64 size.
 */
package HD.screen.blackmarket;

import HD.data.ItemData;
import HD.data.instance.Cargo;
import HD.tool.Config;
import HD.ui.fitting.GemPrice;

import JObject.JObject_2;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 商品列表的一行：图标、名称（品质颜色）、卖家、价格、剩余时间，已出售时显示标记。
 */
public class CargoInfoLinearFrame extends JObject_2 {
	private Cargo cargo;
	private GemPrice price;

	public void create(Cargo cargo) {
		this.cargo = cargo;
		price = new GemPrice(cargo.getPrice());
		// Keeps the current x, y and anchor and sets only the size.
		initialization(x, y, 660, 64, anchor);
	}

	public Cargo getCargo() {
		return cargo;
	}

	public void paint(Graphics g) {
		int l = getLeft(), r = getRight(), m = getMiddleY();
		g.setColor(ispush() ? 0x6a5230 : 0x2e261c);
		g.fillRoundRect(l, getTop() + 2, w, h - 4, 12, 12);
		g.drawImage(cargo.getIcon(), l + 12, m, 6);
		g.setFont(Config.FONT_22);
		// The hex string from ItemData is parsed in base 16; "33dd33" becomes 0x33dd33.
		g.setColor(Integer.parseInt(ItemData.getLevelColor(cargo.getType(), cargo.getGrade()), 16));
		// The stack count is appended for every type except 7, so equipment shows no " xN".
		paintName(g, cargo.getName() + (cargo.getType() != 7 ? " x" + cargo.getAmounts() : ""), l + 72, m);
		price.position(r - 250, m, 6);
		price.paint(g);
		if (cargo.hasSelled()) {
			g.setColor(0xff4040);
			g.drawString("已出售", r - 64, m, 3);
		} else {
			g.setFont(Config.FONT_18);
			g.setColor(0xcccccc);
			g.drawString(cargo.getTimeleftToString(), r - 64, m, 3);
		}
		// The font is reset so that later drawing does not inherit FONT_18 or FONT_22.
		g.setFont(GameCanvas.font);
	}

	/** 名称，其下为卖家 */
	protected void paintName(Graphics g, String name, int x, int y) {
		// Anchor 36 puts the bottom of the name on the middle line, and the seller is drawn
		// top-anchored 4 px below it.
		g.drawString(name, x, y, 36);
		g.setFont(Config.FONT_16);
		g.setColor(0x999999);
		g.drawString("卖家：" + cargo.getSeller(), x, y + 4, 20);
		g.setFont(Config.FONT_22);
	}
}
