/*
 * Scrollable grid of item cells. paint recomputes the columns and the total content height from
 * the first cell's size, a press records the touched cell, a drag beyond 8 px scrolls and cancels
 * the press, and a release on the still-pressed cell calls action with it.
 */
package HD.screen.component;

import HD.connect.PropShellConnect;
import HD.tool.Config;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 道具格子列表：按格子大小排成网格，上下拖动滚动，点一下执行 action */
public abstract class PropComponentList extends JObject_2 {
	private Vector items = new Vector();
	private int rowDes, colDes;
	/** 向上滚过的高度与内容总高 */
	private int offY, total;
	private int pressY, pressOff;
	private boolean down, dragged;
	private JObject_2 pressed;

	public PropComponentList(int x, int y, int w, int h, int anchor) {
		initialization(x, y, w, h, anchor);
	}

	public void setRowDes(int d) {
		rowDes = d;
	}

	public void setColDes(int d) {
		colDes = d;
	}

	/** item 须实现 PropShellConnect */
	public void addOption(JObject_2 item) {
		items.addElement(item);
	}

	public void removeAllElements() {
		items.removeAllElements();
		offY = 0;
		pressed = null;
	}

	protected abstract void action(PropShellConnect object);

	public void paint(Graphics g) {
		if (items.isEmpty()) {
			return;
		}
		JObject_2 first = (JObject_2) items.firstElement();
		int cw = first.getWidth() + colDes, ch = first.getHeight() + rowDes;
		// With w 400, a cell 80 wide and colDes 10, cw is 90 and cols is 410 / 90 = 4; adding
		// colDes allows for no gap after the last column.
		int cols = Math.max(1, (w + colDes) / cw);
		// Ten items in 4 columns with ch 90 and rowDes 10 give 3 rows and a total of 270 - 10 =
		// 260.
		total = (items.size() + cols - 1) / cols * ch - rowDes;
		// The grid is centred horizontally: 4 columns of 90 less one gap is 350, so left is the
		// middle minus 175.
		int left = getMiddleX() - ((cols * cw - colDes) >> 1);
		g.setClip(getLeft(), getTop(), w, h);
		for (int i = 0; i < items.size(); i++) {
			JObject_2 o = (JObject_2) items.elementAt(i);
			o.position(left + i % cols * cw, getTop() - offY + i / cols * ch, 20);
			o.paint(g);
		}
		Config.resetClip(g);
	}

	public void pointerPressed(int px, int py) {
		down = true;
		dragged = false;
		pressY = py;
		pressOff = offY;
		for (int i = 0; i < items.size(); i++) {
			JObject_2 o = (JObject_2) items.elementAt(i);
			if (o.collideWish(px, py)) {
				o.push(true);
				pressed = o;
				return;
			}
		}
	}

	public void pointerDragged(int px, int py) {
		if (!down) {
			return;
		}
		// Moves of 8 px or less still count as a tap.
		if (Math.abs(py - pressY) > 8) {
			dragged = true;
			if (pressed != null) {
				pressed.push(false);
			}
		}
		if (dragged) {
			// offY is clamped to 0..total-h, so content shorter than the list stays at 0; before
			// the first paint, total is 0.
			offY = Math.max(0, Math.min(total - h, pressOff + pressY - py));
		}
	}

	public void pointerReleased(int px, int py) {
		JObject_2 o = pressed;
		pressed = null;
		down = false;
		if (o != null) {
			o.push(false);
			// The cast relies on every added item implementing PropShellConnect.
			if (!dragged && o.collideWish(px, py)) {
				action((PropShellConnect) o);
			}
		}
	}
}
