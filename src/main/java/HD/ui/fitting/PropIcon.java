/*
 * Draws a prop's icon centered in a frame image, and the object takes the frame's size.
 */
package HD.ui.fitting;

import HD.data.prop.Prop;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 图标框加道具图标 */
public class PropIcon extends JObject_2 {
	private Image frame, icon;

	public PropIcon(Prop prop) {
		frame = getImage("icon_frame.png", 5);
		// create is called only when the prop has no icon yet; if it still has none afterwards,
		// icon stays null.
		if (prop.getIcon() == null) {
			prop.create();
		}
		if (prop.getIcon() != null) {
			// Scaled 8 pixels smaller than the frame in each direction, which leaves a 4-pixel
			// border.
			icon = Image.createImage(prop.getIcon(), frame.getWidth() - 8, frame.getHeight() - 8);
		}
		initialization(0, 0, frame.getWidth(), frame.getHeight(), 20);
	}

	public void paint(Graphics g) {
		g.drawImage(frame, getMiddleX(), getMiddleY(), 3);
		g.drawImage(icon, getMiddleX(), getMiddleY(), 3);
	}
}
