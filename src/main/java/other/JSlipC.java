/*
 * Thin vertical scrollbar whose thumb size and position follow a list. It shows fully for a second
 * after the last startTime, then fades out over 0.4 s.
 */
package other;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** 竖向细滚动条：startTime 后显示，约 1 秒不动后淡出 */
public class JSlipC extends JObject_2 {
	private int barTop, barH, lastMove;
	private long time;

	public JSlipC(int h) {
		initialization(x, y, 6, h, anchor);
	}

	/** 由列表的位置求滑块的位置与长度 */
	public void updataradio(int listTop, int firstTop, int total, int view, int move) {
		// Any change in move restarts the timer, so the bar stays visible while the list is
		// scrolling.
		if (move != lastMove) { // 列表还在动时保持显示
			lastMove = move;
			startTime();
		}
		int range = total - view;
		barH = range <= 0 ? h : Math.max(16, h * view / total);
		// For example, h=100, total=400 and view=100 give barH=25 and range=300; an offset of 150
		// then gives barTop = 75*150/300 = 37. The thumb is never shorter than 16 px, and the
		// offset is clamped to 0..range.
		barTop = range <= 0 ? 0 : (h - barH) * Math.max(0, Math.min(range, listTop - firstTop)) / range;
	}

	public void startTime() {
		time = System.currentTimeMillis();
	}

	public void paint(Graphics g) {
		// Alpha stays at 255 until 1000 ms, then falls to 0 at 1400 ms; at 1200 ms it is 255 - 127
		// = 128.
		long a = 255 - (System.currentTimeMillis() - time - 1000) * 255 / 400;
		if (a <= 0) {
			return;
		}
		g.setAlphaValue((int) Math.min(255, a));
		g.setColor(0x333333);
		g.fillRoundRect(getLeft(), getTop(), w, h, 3, 3);
		g.setColor(0xd0d0d0);
		g.fillRoundRect(getLeft(), getTop() + barTop, w, barH, 3, 3);
		// Full alpha is restored because Graphics keeps it for later draws.
		g.setAlphaValue(0xff);
	}
}
