/*
 * Draws one image with its top-left corner at the object's left and top. The size is read from the
 * image at construction, so the image passed in must not be null.
 */
package JObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 一张图片的屏幕对象 */
public class ImageObject extends JObject_2 {
	private Image img;

	public ImageObject(Image img) {
		this(img, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public ImageObject(Image img, int x, int y, int anchor) {
		this.img = img;
		initialization(x, y, img.getWidth(), img.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		// After released clears the image, paint draws nothing.
		if (img != null) {
			g.drawImage(img, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		}
	}

	public void released() {
		img = null;
	}
}
