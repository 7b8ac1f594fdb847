/*
 * Draws a digit string with ten digit images, placed left to right from the object's left edge.
 */
package HD.ui.object.number;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 用数字图片 number_n_0..9 画出一串数字 */
public class NumberN extends JObject_2 {
	private String digits;
	private Image[] num = new Image[10];

	public NumberN(String digits, int x, int y, int anchor) {
		this.digits = digits;
		for (int i = 0; i < 10; i++) {
			num[i] = getImage("number_n_" + i + ".png", 8);
		}
		// Width is the 0 image's width times the digit count, while paint steps by each image's
		// own width.
		initialization(x, y, num[0].getWidth() * digits.length(), num[0].getHeight(), anchor);
	}

	public void paint(Graphics g) {
		int dx = getLeft();
		for (int i = 0; i < digits.length(); i++) {
			// Each character must be '0' to '9', since it indexes the ten-image array.
			Image img = num[digits.charAt(i) - '0'];
			g.drawImage(img, dx, getTop(), Graphics.TOP | Graphics.LEFT);
			dx += img.getWidth();
		}
	}

	/** 换成灰色数字 */
	public void setgray(Image[] digits) {
		num = digits;
	}
}
