/*
 * Draws a fixed count of one star image side by side, starting at the object's left edge.
 */
package HD.screen.component;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 一排品质星星 */
public class StarLevel extends JObject_2 {
	private int stars;
	private Image star;

	public StarLevel(int stars) {
		this.stars = stars;
		star = getImage("star.png", 5);
		// Width is the star's width times the count, so a count of 0 gives an empty box and paint
		// draws nothing; 20 is TOP|LEFT.
		initialization(0, 0, star.getWidth() * stars, star.getHeight(), 20);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < stars; i++) {
			g.drawImage(star, getLeft() + i * star.getWidth(), getTop(), 20);
		}
	}
}
