/*
 * Wraps an Android Bitmap. Each getGraphics call returns a new Graphics on a new Canvas over the
 * same bitmap, so drawing through any of them changes this image. createImage(InputStream) returns
 * null when the data cannot be decoded.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.InputStream;

/**
 * J2ME 的图片，内部是 android.graphics.Bitmap。
 */
public class Image {
	private Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(InputStream in) {
		Bitmap b = BitmapFactory.decodeStream(in);
		return b == null ? null : new Image(b);
	}

	/** 可画的空白图片 */
	public static Image createImage(int w, int h) {
		// Sizes below 1 are raised to 1 because Android rejects zero-sized bitmaps, so a 0x0
		// request gives a 1x1 image.
		return new Image(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
	}

	/** 缩放到 w x h */
	public static Image createImage(Image src, int w, int h) {
		// Scales with filtering; the source image is left as it is.
		return new Image(Bitmap.createScaledBitmap(src.bitmap, Math.max(1, w), Math.max(1, h), true));
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
