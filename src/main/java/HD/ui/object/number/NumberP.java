/*
 * Draws a digit string with small digit images, stepping one 0-image width per digit.
 */
package HD.ui.object.number;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 用小数字图片 number_p_0..9 画出一串数字 */
public class NumberP extends JObject_2 {
	private String digits = "";
	private Image[] num = new Image[10];

	public NumberP() {
		for (int i = 0; i < 10; i++) {
			num[i] = getImage("number_p_" + i + ".png", 8);
		}
		// Only the height is known here; w stays 0 until setNumber, which matches the empty
		// default string.
		h = num[0].getHeight();
	}

	public void setNumber(String digits) {
		this.digits = digits;
		// E.g. "305" with 10-pixel digits gives w = 30.
		w = num[0].getWidth() * digits.length();
	}

	public void paint(Graphics g) {
		int dx = getLeft();
		for (int i = 0; i < digits.length(); i++) {
			g.drawImage(num[digits.charAt(i) - '0'], dx, getTop(), 20);
			dx += num[0].getWidth();
		}
	}
}
