/*
 * Panel that stacks an optional title, content block and bottom band, recomputing its height each
 * time a part is set or a button is added. paint positions every part from the running top edge,
 * so parts need no position of their own. Presses go first to the function buttons and otherwise
 * to the content, while releases go to any pushed button and then always to the content.
 */
package HD.screen.component;

import HD.ui.object.button.JButton;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 信息底板：上为标题，中为内容，底部左边功能按钮、右边底部内容；高度随各部分而定。
 * 宽度为 w 再加两边留白，好放下 448 宽的说明文字。
 */
public class InfoPlate extends JObject_2 {
	private static final int PAD = 24;
	private JObject_2 title, context, bottom;
	private Vector btns = new Vector();

	public InfoPlate(int x, int y, int w, int anchor) {
		// The height starts at 0 and comes entirely from layout.
		initialization(x, y, w + 96, 0, anchor);
	}

	public void setTitle(JObject_2 o) {
		title = o;
		layout();
	}

	public void setContext(JObject_2 o) {
		context = o;
		layout();
	}

	public void setBottomContext(JObject_2 o) {
		bottom = o;
		layout();
	}

	public void addFunctionBtn(JButton b) {
		btns.addElement(b);
		layout();
	}

	/** 底栏高度 */
	private int band() {
		// The band is as tall as the tallest of the bottom content and the buttons, or 0 when
		// there are neither.
		int b = bottom == null ? 0 : bottom.getHeight();
		for (int i = 0; i < btns.size(); i++) {
			b = Math.max(b, ((JButton) btns.elementAt(i)).getHeight());
		}
		return b;
	}

	private void layout() {
		// With title 64, content 224 and band 60 this gives 24 + 88 + 248 + 60 + 24 = 444. Heights
		// are read only at these setter calls, so a part that grows later does not resize the
		// plate.
		h = PAD + (title == null ? 0 : title.getHeight() + PAD) + (context == null ? 0 : context.getHeight() + PAD) + band() + PAD;
	}

	public void paint(Graphics g) {
		g.setColor(0x9a7b42);
		g.fillRoundRect(getLeft(), getTop(), w, h, 20, 20);
		g.setColor(0x1a222c);
		g.fillRoundRect(getLeft() + 3, getTop() + 3, w - 6, h - 6, 16, 16);
		int top = getTop() + PAD;
		if (title != null) {
			title.position(getLeft() + PAD, top, 20);
			title.paint(g);
			top += title.getHeight() + PAD;
		}
		if (context != null) {
			context.position(getMiddleX(), top, 17);
			context.paint(g);
			top += context.getHeight() + PAD;
		}
		// The bottom content and the buttons are vertically centred on the middle line of the
		// band.
		int mid = top + (band() >> 1);
		if (bottom != null) {
			bottom.position(getRight() - PAD, mid, 10);
			bottom.paint(g);
		}
		int bx = getLeft() + PAD;
		for (int i = 0; i < btns.size(); i++) {
			JButton b = (JButton) btns.elementAt(i);
			// Buttons run left to right from the left padding, 8 px apart.
			b.position(bx, mid, 6);
			b.paint(g);
			bx += b.getWidth() + 8;
		}
	}

	public void pointerPressed(int px, int py) {
		for (int i = 0; i < btns.size(); i++) {
			JButton b = (JButton) btns.elementAt(i);
			if (b.collideWish(px, py)) {
				b.push(true);
				// A press that lands on a button is not passed to the content.
				return;
			}
		}
		if (context != null) {
			context.pointerPressed(px, py);
		}
	}

	public void pointerReleased(int px, int py) {
		for (int i = 0; i < btns.size(); i++) {
			JButton b = (JButton) btns.elementAt(i);
			if (b.ispush()) {
				b.push(false);
				if (b.collideWish(px, py)) {
					b.action();
				}
				// Only the first pushed button is handled.
				break;
			}
		}
		// The content receives every release, even one that just fired a button.
		if (context != null) {
			context.pointerReleased(px, py);
		}
	}

	public void pointerDragged(int px, int py) {
		if (context != null) {
			context.pointerDragged(px, py);
		}
	}

	protected void released() {
		for (int i = 0; i < btns.size(); i++) {
			((JButton) btns.elementAt(i)).clear();
		}
		btns.removeAllElements();
		if (title != null) {
			title.clear();
		}
		if (context != null) {
			context.clear();
		}
		if (bottom != null) {
			bottom.clear();
		}
		// With the parts set to null, paint and the pointer methods skip them; h is not
		// recomputed.
		title = context = bottom = null;
	}
}
