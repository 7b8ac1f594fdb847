/*
 * Draws a gem icon with a price: the icon sits on the left edge and the number on the right edge,
 * both vertically centered.
 */
package HD.ui.fitting;

import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 宝石图标加价格 */
public class GemPrice extends JObject_2 {
	private Image gem;
	private String price;

	public GemPrice(int price) {
		gem = getImage("gem.png", 5);
		this.price = String.valueOf(price);
		// Width leaves a 4-pixel gap between icon and text; height is the taller of the two.
		initialization(0, 0, gem.getWidth() + 4 + Config.FONT_22.stringWidth(this.price), Math.max(gem.getHeight(), Config.FONT_22.getHeight()), 20);
	}

	public void paint(Graphics g) {
		g.drawImage(gem, getLeft(), getMiddleY(), 6);
		g.setFont(Config.FONT_22);
		g.setColor(0x99ddff);
		g.drawString(price, getRight(), getMiddleY(), 10);
	}
}
