/*
 * Wraps an anti-aliased Android Paint sized in pixels. Height and baseline are read once from its
 * metrics, so Graphics.drawString can turn a top y into the baseline y that Android needs. The
 * face argument is ignored, and style bits 0–1 select plain, bold, italic or both.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * J2ME 的字体；getFont 的 size 为像素大小。
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;

	private static Font defaultFont;

	private Paint paint;
	private int height;
	private int baseline;

	private Font(int style, int size) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.defaultFromStyle(style & 3));
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Android reports ascent as a negative number, so negating it gives the distance from the
		// top of the text to the baseline.
		baseline = -fm.ascent;
		// The height is never smaller than the requested pixel size.
		height = Math.max(size, fm.descent - fm.ascent);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			// Built once at 20 px and shared by every Graphics, which takes it as its starting
			// font.
			defaultFont = new Font(STYLE_PLAIN, 20);
		}
		return defaultFont;
	}

	Paint getPaint() {
		return paint;
	}

	public int getHeight() {
		return height;
	}

	int getBaseline() {
		return baseline;
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}
}
