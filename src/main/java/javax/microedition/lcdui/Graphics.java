/*
 * Maps J2ME drawing calls onto an Android Canvas. One shared Paint carries the current colour and
 * alpha, and anchorX/anchorY turn each anchor into a top-left corner before drawing. The canvas
 * state saved in the constructor is the base that setClip returns to, so each setClip replaces the
 * clip rather than narrowing it. Colour and alpha are stored separately and combined again for
 * each fill, stroke or text call.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * J2ME 的画笔，画在 android.graphics.Canvas 上；锚点常量保持 J2ME 的值。
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private Canvas canvas;
	private Paint paint;
	private Font font;
	private int color;
	/**
	 * The range is 0..255. It also applies to images and text, and it stays set until changed, so
	 * any code that fades must set it back.
	 */
	private int alpha = 0xff;
	private int saveCount;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		saveCount = canvas.save();
		setFont(Font.getDefaultFont());
	}

	/** 按锚点求左上角的 x */
	static int anchorX(int x, int w, int anchor) {
		// HCENTER is tested before RIGHT, so an anchor with both bits centres; for example, x=100
		// with w=40 and HCENTER gives 80.
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	/** 按锚点求左上角的 y */
	static int anchorY(int y, int h, int anchor) {
		// VCENTER wins over BOTTOM in the same way; for example, y=50 with h=20 and BOTTOM gives
		// 30.
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		// The current alpha also fades the bitmap itself, not just shapes.
		paint.setAlpha(alpha);
		canvas.drawBitmap(img.getBitmap(), anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), paint);
	}

	/** transform 0 原样，2 为水平镜像 */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		// The call clips to the destination box and shifts the whole bitmap so that the source
		// point (sx,sy) lands on (dx,dy); only the w×h region inside the clip shows.
		int dx = anchorX(x, w, anchor), dy = anchorY(y, h, anchor);
		canvas.save();
		canvas.clipRect(dx, dy, dx + w, dy + h);
		if (transform == 2) {
			// Mirroring about the box's vertical centre keeps the flipped region inside the clip
			// already applied.
			canvas.scale(-1, 1, dx + w / 2f, 0);
		}
		paint.setAlpha(alpha);
		canvas.drawBitmap(img.getBitmap(), dx - sx, dy - sy, paint);
		// Restoring undoes both the clip and the mirror, so later calls draw normally.
		canvas.restore();
	}

	/** 取代原有的剪裁区 */
	public void setClip(int x, int y, int w, int h) {
		// Unwinding to the base state drops any earlier clip, and saving again gives the next
		// setClip a state to unwind to.
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		canvas.clipRect(new Rect(x, y, x + w, y + h));
	}

	public void setColor(int rgb) {
		// The top byte is dropped, so alpha must go through setAlphaValue instead.
		color = rgb & 0xffffff;
	}

	public int getColor() {
		return color;
	}

	public void setAlphaValue(int alpha) {
		this.alpha = alpha;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	private Paint colorPaint(Paint.Style style) {
		paint.setStyle(style);
		// The colour is forced opaque and then the separate alpha is applied, so
		// setColor(0x80ff0000) on its own still draws opaque red.
		paint.setColor(0xff000000 | color);
		paint.setAlpha(alpha);
		return paint;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, colorPaint(Paint.Style.STROKE));
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, colorPaint(Paint.Style.FILL));
	}

	public void drawRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, colorPaint(Paint.Style.STROKE));
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		canvas.drawRoundRect(x, y, x + w, y + h, aw, ah, colorPaint(Paint.Style.FILL));
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint p = font.getPaint();
		p.setColor(0xff000000 | color);
		p.setAlpha(alpha);
		int left = anchorX(x, font.stringWidth(s), anchor);
		// The anchored y is the top of the text; adding the baseline offset gives the y that
		// drawText expects.
		canvas.drawText(s, left, anchorY(y, font.getHeight(), anchor) + font.getBaseline(), p);
	}
}
