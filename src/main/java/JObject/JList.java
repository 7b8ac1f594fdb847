/*
 * A vertical list whose rows are stacked from move pixels above its top and clipped to its box.
 * Press, drag and release change move directly. While the list is not pressed, paint eases move
 * toward settle's target over the remaining back frames. It then lays out the rows and draws only
 * those that overlap the box.
 */
package JObject;

import HD.tool.Config;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 竖向滚动列表：各行从上到下紧挨着排，只画在 (w, h) 之内；拖动滚动，松手后用 delay 帧回弹到范围内，
 * 拉过顶部或底部 OVER 像素后松手触发 beTopEvent / beBottomEvent。
 */
public class JList extends JObject_2 {
	private static final int OVER = 40;
	/** 移动超过此距离算拖动 */
	private static final int DRAG = 8;
	private Vector<JObject_2> rows = new Vector<JObject_2>();
	/** 滚动距离 */
	private int move;
	/**
	 * pressY anchors the drag threshold, lastY gives each drag step, and back counts the easing
	 * frames left.
	 */
	private int pressY, lastY, delay = 4, back;
	private boolean pressed, dragged, always;

	public JList(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void addOption(JObject_2 o) {
		rows.addElement(o);
	}

	public void removeOption(JObject_2 o) {
		rows.removeElement(o);
	}

	public void removeAllElements() {
		rows.removeAllElements();
		move = 0;
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}

	public int size() {
		return rows.size();
	}

	public JObject_2 elementAt(int i) {
		return rows.elementAt(i);
	}

	public JObject_2 firstElement() {
		return rows.firstElement();
	}

	/** 点所在的行 */
	public JObject_2 getObject(int x, int y) {
		if (collideWish(x, y)) {
			// Rows are laid out first so their positions match the current move; the list-box
			// check rejects points on rows scrolled out of view.
			layout();
			for (int i = 0; i < rows.size(); i++) {
				if (rows.elementAt(i).collideWish(x, y)) {
					return rows.elementAt(i);
				}
			}
		}
		return null;
	}

	/** 松手后回弹所用的帧数 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	/** 行数不满一屏也能拖动 */
	public void setAlwaysCanDragged(boolean always) {
		this.always = always;
	}

	public int getTotalHeight() {
		int t = 0;
		for (int i = 0; i < rows.size(); i++) {
			t += rows.elementAt(i).getHeight();
		}
		return t;
	}

	public int getMoveHeight() {
		return move;
	}

	public boolean isDragged() {
		return dragged;
	}

	/** 拖动超出点按的范围或列表的上下边界（已是滚动而非点按） */
	public boolean overDraggedHeight(int y) {
		return Math.abs(y - pressY) > DRAG || y < getTop() || y > getBottom();
	}

	/** 松手后滚动距离停靠的位置 */
	protected int settle(int m) {
		// Clamps to 0..total - h: 500 pixels of rows in a 300-pixel box may scroll 0..200. When
		// the rows are shorter than the box, the result is 0.
		return Math.max(0, Math.min(getTotalHeight() - h, m));
	}

	private void layout() {
		int top = getTop() - move;
		for (int i = 0; i < rows.size(); i++) {
			JObject_2 o = rows.elementAt(i);
			o.position(getMiddleX(), top, Graphics.TOP | Graphics.HCENTER);
			top += o.getHeight();
		}
	}

	public void pointerPressed(int x, int y) {
		pressed = true;
		dragged = false;
		pressY = lastY = y;
	}

	public void pointerReleased(int x, int y) {
		if (pressed) {
			pressed = false;
			// The events use the raw move before easing: more than 40 past the top, or more than
			// 40 beyond the furthest scroll, which is 0 for short lists.
			if (move < -OVER) {
				beTopEvent();
			} else if (move > Math.max(0, getTotalHeight() - h) + OVER) {
				beBottomEvent();
			}
			back = delay;
		}
	}

	public void pointerDragged(int x, int y) {
		if (pressed) {
			// lastY is updated on every drag, so once the 8-pixel threshold is passed only the
			// following steps scroll; the threshold distance itself is not applied.
			if (Math.abs(y - pressY) > DRAG) {
				dragged = true;
			}
			if (dragged && (always || getTotalHeight() > h)) {
				// Moving the finger up makes move grow, and the rows slide up.
				move += lastY - y;
			}
			lastY = y;
		}
	}

	public void paint(Graphics g) {
		if (!pressed) {
			int t = settle(move);
			if (back > 1) {
				// Each frame covers 1/back of the remaining distance: move -80 with target 0 and
				// delay 4 gives -60, -40, -20, then 0.
				move += (t - move) / back--;
			} else {
				move = t;
			}
		}
		layout();
		g.setClip(getLeft(), getTop(), w, h);
		for (int i = 0; i < rows.size(); i++) {
			JObject_2 o = rows.elementAt(i);
			// Rows entirely outside the box are skipped; the clip trims the partly visible ones.
			if (o.getBottom() > getTop() && o.getTop() < getBottom()) {
				o.paint(g);
			}
		}
		Config.resetClip(g);
	}

	/** 拉过顶部后松手 */
	protected void beTopEvent() {
	}

	/** 拉过底部后松手 */
	protected void beBottomEvent() {
	}
}
