/*
 * Draws a frame image with an HP bar and an MP bar inside it. Each bar is clipped to the pixel
 * width last given to setHpW or setMpW, so only that much of the bar image shows. The anchor
 * resolves to a top-left corner the same way Graphics anchors do, and the clip is reset at the
 * end.
 */
package battle;

import HD.tool.Config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 上下两条：血条与蓝条，画在同一张框图里 */
public class DrawMpHp {
	private Image frame;
	private Image hp;
	private Image mp;
	private int hpw;
	private int mpw;

	public DrawMpHp(Image frame, Image hp, Image mp) {
		setgray(frame, hp, mp);
	}

	public void setHpW(int w) {
		hpw = w;
	}

	public void setMpW(int w) {
		mpw = w;
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		int l = (anchor & Graphics.HCENTER) != 0 ? x - frame.getWidth() / 2 : (anchor & Graphics.RIGHT) != 0 ? x - frame.getWidth() : x;
		int t = (anchor & Graphics.VCENTER) != 0 ? y - frame.getHeight() / 2 : (anchor & Graphics.BOTTOM) != 0 ? y - frame.getHeight() : y;
		g.drawImage(frame, l, t, Graphics.TOP | Graphics.LEFT);
		// 框内上 1 像素为血条，其下隔 1 像素为蓝条
		g.setClip(l, t + 1, hpw, hp.getHeight());
		g.drawImage(hp, l, t + 1, Graphics.TOP | Graphics.LEFT);
		// The MP bar starts at top + 1 + HP height + 1, which leaves one blank pixel under the HP
		// bar.
		int my = t + 2 + hp.getHeight();
		g.setClip(l, my, mpw, mp.getHeight());
		g.drawImage(mp, l, my, Graphics.TOP | Graphics.LEFT);
		Config.resetClip(g);
	}

	/**
	 * The constructor also uses this to take its images, so the images can be swapped later
	 * without building a new object.
	 */
	public void setgray(Image frame, Image hp, Image mp) {
		this.frame = frame;
		this.hp = hp;
		this.mp = mp;
	}
}
