/*
 * Keeps the last five system messages and their colors in two parallel vectors. They are drawn in
 * a translucent box whose bottom-left corner sits 8 pixels in from the screen's bottom-left corner
 * (anchor 36).
 */
package HD.ui.map;

import HD.data.ItemData;
import HD.tool.Config;

import JObject.JObject_2;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 聊天窗口：左下角半透明框内显示最近几条系统消息，最新的在最下面。
 */
public class ChatWindow extends JObject_2 {
	private static final int LINES = 5;
	private static final int LINE_H = 24;
	private Vector<String> text = new Vector<String>();
	private Vector<Integer> color = new Vector<Integer>();

	public ChatWindow() {
		initialization(8, GameCanvas.height - 8, 420, LINES * LINE_H + 12, 36);
	}

	public void addSystemExpChat(int exp) {
		add("获得经验 " + exp, 0x66ff66);
	}

	public void addSystemPrestigeChat(int prestige) {
		add("获得声望 " + prestige, 0xffcc33);
	}

	/** 物品名按品质颜色显示 */
	public void addSystemItemChat(String name, byte color, byte type) {
		add("获得物品 『" + name + "』", Integer.parseInt(ItemData.getLevelColor(type, color), 16));
	}

	/**
	 * text and color always change together, so index i matches in both; once there are more than
	 * LINES entries, the oldest pair is dropped.
	 */
	private void add(String s, int c) {
		text.addElement(s);
		color.addElement(c);
		if (text.size() > LINES) {
			text.removeElementAt(0);
			color.removeElementAt(0);
		}
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.setAlphaValue(140);
		g.fillRoundRect(getLeft(), getTop(), w, h, 12, 12);
		g.setAlphaValue(255);
		g.setFont(Config.FONT_18);
		int size = text.size();
		for (int i = 0; i < size; i++) {
			g.setColor(color.elementAt(i));
			// Line i is vertically centered (anchor 6), counting up from the bottom: with 5 lines,
			// i = 4 sits at bottom - 18 and i = 0 at bottom - 114.
			g.drawString(text.elementAt(i), getLeft() + 10, getBottom() - 6 - (size - i) * LINE_H + (LINE_H >> 1), 6);
		}
		g.setFont(GameCanvas.font);
	}
}
