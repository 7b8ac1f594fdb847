/*
 * Fills a w×h block with one ARGB colour, either square or rounded depending on style, into a
 * cached image, and draws that image at the object's top-left. setRoundValue and setStyle drop the
 * cache, so the next getImage call redraws the block.
 */
package JObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 半透明色块：样式 0 直角矩形，1 圆角矩形 */
public class RgbObject extends JObject_2 {
	private int argb, rx, ry;
	private byte style;
	private Image img;

	public RgbObject(int w, int h, int argb) {
		this.argb = argb;
		initialization(x, y, w, h, anchor);
	}

	public void setRoundValue(int rx, int ry) {
		this.rx = rx;
		this.ry = ry;
		img = null;
	}

	public void setStyle(byte style) {
		this.style = style;
		img = null;
	}

	/** 画好色块的图片 */
	public Image getImage() {
		if (img == null) {
			img = Image.createImage(w, h);
			Graphics g = img.getGraphics();
			g.setColor(argb);
			// The top byte becomes the fill alpha because setColor keeps only the low 24 bits; for
			// example, 0x80ff0000 fills red at alpha 128.
			g.setAlphaValue(argb >>> 24);
			if (style == 1) {
				g.fillRoundRect(0, 0, w, h, rx, ry);
			} else {
				g.fillRect(0, 0, w, h);
			}
		}
		return img;
	}

	public void paint(Graphics g) {
		g.drawImage(getImage(), getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}
}
