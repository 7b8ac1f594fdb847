/*
 * Draws a bust image chosen by hair: values 1 to 3 pick bust_1 to bust_3 and any other value picks
 * bust_0; the object takes the image's size.
 */
package HD.ui.object;

import HD.tool.ImageReader;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 半身像，按发型选图；发型 1..3 以外用 bust_0 */
public class Bust extends JObject_2 {
	private String name;
	private Image img;

	public Bust(int hair) {
		name = "bust_" + (hair >= 1 && hair <= 3 ? hair : 0) + ".png";
		img = getImage(name, 12);
		initialization(x, y, img.getWidth(), img.getHeight(), anchor);
	}

	/** site 为 1 时水平镜像 */
	public void render(Graphics g, int site) {
		// Transform 2 is TRANS_MIRROR, so site 1 flips the image horizontally.
		g.drawRegion(img, 0, 0, w, h, site == 1 ? 2 : 0, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}

	public void paint(Graphics g) {
		render(g, 0);
	}

	protected void released() {
		// Drops the cache entry under the same name and id 12, so the next Bust reloads the image.
		ImageReader.removeImage(name, 12);
		img = null;
	}
}
