/*
 * grayImage copies the pixels out, rewrites each one in the copy, and builds a new image from the
 * result.
 */
package imagePack;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Image;

/** 图片处理 */
public class Brush {
	/** 灰度图（按亮度），保留透明度；clearColor 不为 0 时该 RGB 的像素变透明 */
	public static Image grayImage(Image img, int clearColor) {
		int w = img.getWidth(), h = img.getHeight();
		int[] p = new int[w * h];
		img.getBitmap().getPixels(p, 0, w, 0, 0, w, h);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			if (clearColor != 0 && (c & 0xffffff) == clearColor) {
				p[i] = 0;
			} else {
				// Luma uses the weights 299, 587 and 114 over 1000; for example, pure red 255
				// gives 255*299/1000 = 76.
				int l = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
				p[i] = (c & 0xff000000) | l << 16 | l << 8 | l;
			}
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(p, 0, w, 0, 0, w, h);
		return new Image(b);
	}
}
