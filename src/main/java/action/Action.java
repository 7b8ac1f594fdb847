/*
 * Draws a figure as up to seven part images stacked at fixed offsets, in ORDER so the wings sit
 * behind the rest, and lifts every part by a BOB offset chosen by the current frame. partIds is
 * indexed by part slot and a zero id skips that slot. The image drawn depends only on the slot's
 * name, never on the id.
 */
package action;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 由部件叠成的人物动画；部件顺序：身体、衣服、头发、武器、翅膀、帽子、头饰 */
public class Action {
	private static final String[] NAME = { "body", "cloth", "hair", "weapon", "wings", "hat", "cap" };
	/** 各部件在人物里的左上角 */
	private static final int[] PX = { 20, 16, 18, 48, 0, 16, 20 };
	private static final int[] PY = { 6, 30, 4, 24, 28, 0, 10 };
	/** 画的先后：翅膀在最后面 */
	private static final int[] ORDER = { 4, 0, 1, 2, 3, 5, 6 };
	private static final int[] BOB = { 0, -2, -4, -2 };
	private int[] part;
	private int frames;
	private int frame;
	private int x;
	private int y;

	public Action(int[] partIds, int actionIndex) {
		part = partIds;
		// For a non-negative index this gives 2, 3 or 4 frames, for example 3 frames for index 4.
		// run wraps frame by this count, so frame always stays inside BOB's four entries.
		frames = 2 + actionIndex % 3;
	}

	public int getWidth() {
		return 60;
	}

	public int getHeight() {
		return 90;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < ORDER.length; i++) {
			int s = ORDER[i];
			if (part[s] != 0) {
				Image img = ImageReader.getImage("act_" + NAME[s] + ".png", 6);
				g.drawImage(img, x + PX[s], y + PY[s] + BOB[frame], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/** 下一帧 */
	public void run() {
		frame = (frame + 1) % frames;
	}
}
