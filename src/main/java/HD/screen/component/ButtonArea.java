/*
 * Row of buttons laid out right to left from the area's right edge. The area tracks the one
 * pressed button, so a release fires only the button that was pressed.
 */
package HD.screen.component;

import HD.ui.object.button.JButton;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 一排按钮，先加入的在最右，依次向左排 */
public class ButtonArea extends JObject_2 {
	private static final int DES = 12;
	private Vector btns = new Vector();
	private JButton selected;

	public void addButton(JButton b) {
		// Width grows by a 12 px gap per extra button; two 100 px buttons give 212. The height is
		// that of the tallest button.
		w += (btns.isEmpty() ? 0 : DES) + b.getWidth();
		h = Math.max(h, b.getHeight());
		btns.addElement(b);
	}

	public void paint(Graphics g) {
		int right = getRight();
		for (int i = 0; i < btns.size(); i++) {
			JButton b = (JButton) btns.elementAt(i);
			b.position(right, getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
			b.paint(g);
			// The next button's right edge sits 12 px left of this one.
			right = b.getLeft() - DES;
		}
	}

	public void pointerPressed(int px, int py) {
		for (int i = 0; i < btns.size(); i++) {
			JButton b = (JButton) btns.elementAt(i);
			if (b.collideWish(px, py)) {
				// Only the first button hit is pushed.
				b.push(true);
				selected = b;
				return;
			}
		}
	}

	/** 在按下的按钮上松开才执行 */
	public void pointerReleased(int px, int py) {
		JButton b = selected;
		if (b != null) {
			selected = null;
			b.push(false);
			if (b.collideWish(px, py)) {
				b.action();
			}
		}
	}
}
