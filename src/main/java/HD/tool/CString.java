/*
 * All layout happens in setString, which splits the text into segments holding text, x offset,
 * line index and color; paint only replays them. The box is the widest line by the height of all
 * lines.
 */
package HD.tool;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 文字：单行，或按宽度折行（行距 = 字高 + lineHeight）；"¤RRGGBB" 标记从该处起换颜色，标记不占宽度。
 */
public class CString extends JObject_2 {
	private Font font;
	private String text;
	private int wrap, gap, color, alpha = 0xff;
	/** 排好的段：文字、x、行号、颜色（-1 为初始颜色） */
	private Vector<Object[]> segs = new Vector<Object[]>();

	public CString(Font f, String text) {
		this(f, text, 0, 0);
	}

	public CString(Font f, String text, int wrapWidth, int lineHeight) {
		font = f;
		wrap = wrapWidth;
		gap = lineHeight;
		setString(text);
	}

	public void setString(String s) {
		text = s;
		segs.removeAllElements();
		StringBuffer sb = new StringBuffer();
		int c = -1, lx = 0, sx = 0, line = 0, maxW = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// A marker needs six characters after it, or the sign is drawn as text. E.g.
			// "ab¤ff0000cd" gives "ab" at x 0 in the inside color and "cd" at x = width of "ab" in
			// 0xff0000.
			if (ch == '\u00a4' && i + 6 < text.length()) {
				add(sb, sx, line, c);
				c = Integer.parseInt(text.substring(i + 1, i + 7), 16);
				i += 6;
				sx = lx;
				continue;
			}
			int cw = font.charWidth(ch);
			// lx > 0 keeps at least one character on each line, even a character wider than the
			// wrap width.
			if (wrap > 0 && lx > 0 && lx + cw > wrap) {
				add(sb, sx, line, c);
				line++;
				lx = sx = 0;
			}
			sb.append(ch);
			lx += cw;
			maxW = Math.max(maxW, lx);
		}
		add(sb, sx, line, c);
		// Height is lines × font height plus the gaps between lines: with font height 20 and gap
		// 24, 3 lines give 60 + 48 = 108.
		initialization(x, y, maxW, (line + 1) * font.getHeight() + line * gap, anchor);
	}

	private void add(StringBuffer sb, int sx, int line, int c) {
		if (sb.length() > 0) {
			segs.addElement(new Object[] { sb.toString(), new int[] { sx, line, c } });
			sb.setLength(0);
		}
	}

	public void setInsideColor(int rgb) {
		color = rgb;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void paint(Graphics g) {
		Font f = g.getFont();
		int old = g.getColor();
		g.setFont(font);
		if (alpha < 0xff) { // 渐隐由调用者在画完后恢复
			g.setAlphaValue(alpha);
		}
		for (int i = 0; i < segs.size(); i++) {
			Object[] s = segs.elementAt(i);
			int[] p = (int[]) s[1];
			// Segments stored with -1 take the color from setInsideColor at paint time.
			g.setColor(p[2] < 0 ? color : p[2]);
			g.drawString((String) s[0], getLeft() + p[0], getTop() + p[1] * (font.getHeight() + gap), Graphics.TOP | Graphics.LEFT);
		}
		g.setFont(f);
		g.setColor(old);
	}
}
