/*
 * Builds a notice panel as wide as the wider of its two lines plus 96 px, at a fixed 128 px
 * height. It starts at (0, 0) centre-anchored, so the caller must position it.
 */
package HD.restrict;

import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** 功能未开启等提示板：标题与说明 */
public class Request extends JObject_2 {
	private String title, text;

	public Request(String title, String text) {
		this.title = title;
		this.text = text;
		initialization(0, 0, Math.max(Config.FONT_22.stringWidth(title), Config.FONT_18.stringWidth(text)) + 96, 128, 3);
	}

	public void paint(Graphics g) {
		g.setColor(0x9a7b42);
		g.fillRoundRect(getLeft(), getTop(), w, h, 20, 20);
		g.setColor(0x1a222c);
		g.fillRoundRect(getLeft() + 3, getTop() + 3, w - 6, h - 6, 16, 16);
		g.setFont(Config.FONT_22);
		g.setColor(0xffcc33);
		// The title centre sits 40 px below the top and the text centre 40 px above the bottom,
		// which is 88 px below the top.
		g.drawString(title, getMiddleX(), getTop() + 40, 3);
		g.setFont(Config.FONT_18);
		g.setColor(0xffffff);
		g.drawString(text, getMiddleX(), getBottom() - 40, 3);
	}
}
