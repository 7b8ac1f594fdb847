/*
 * Draws the end-of-battle panel: a rounded background with an inset frame, a heading, one line per
 * opponent added through addMonster, and a countdown line at the bottom read from the public
 * waitTime field on every paint.
 */
package HD.battle;

import HD.tool.Config;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 战斗结束的战报：对方角色与离开倒计时 */
public class BattleReport extends JObject_2 {
	private Vector monster = new Vector();
	/** 离开倒计时（秒），由 QuicklyBattle 每秒减一 */
	public int waitTime = 5;

	public BattleReport(int x, int y, int w, int h, int anchor) {
		initialization(x, y, w, h, anchor);
	}

	public void addMonster(String name, int level) {
		// Each entry is stored already formatted and in call order; name Wolf with level 3 becomes
		// "Wolf  Lv.3".
		monster.addElement(name + "  Lv." + level);
	}

	public void paint(Graphics g) {
		g.setColor(0x1c2438);
		g.fillRoundRect(getLeft(), getTop(), w, h, 24, 24);
		g.setColor(0xc8a040);
		g.drawRect(getLeft() + 6, getTop() + 6, w - 12, h - 12);
		g.setFont(Config.FONT_22);
		g.setColor(0xffd700);
		g.drawString("战斗结束", getMiddleX(), getTop() + 20, Graphics.TOP | Graphics.HCENTER);
		g.setFont(Config.FONT_18);
		g.setColor(0xffffff);
		for (int i = 0; i < monster.size(); i++) {
			// Lines step down 24 px from top+58, so the third entry sits at top+106; the count is
			// not checked against the panel height.
			g.drawString((String) monster.elementAt(i), getMiddleX(), getTop() + 58 + i * 24, Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(0x90e090);
		g.drawString(waitTime + "秒后离开（点击立即离开）", getMiddleX(), getBottom() - 20, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
