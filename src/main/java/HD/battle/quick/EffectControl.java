/*
 * Keeps a list of short expression effects. run advances each one by one frame and drops it after
 * ten frames, while paint draws every live effect relative to the QuickAuto panel it was added
 * for, so effects move with that panel.
 */
package HD.battle.quick;

import HD.tool.ImageReader;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 表情效果：放大并淡出，跟着快速战斗面板移动 */
public class EffectControl {
	private static final int FRAMES = 10;
	private Vector vec = new Vector();

	/** x, y 为加入时的屏幕坐标，之后随面板晃动 */
	public void addEffect(int x, int y, int id, QuickAuto quickauto) {
		// Storing the offset from the panel's top-left instead of screen coordinates is what lets
		// the effect follow the panel when it shakes.
		vec.addElement(new Effect(x - quickauto.getLeft(), y - quickauto.getTop(), id, quickauto));
	}

	public void paint(Graphics g) {
		for (int i = 0; i < vec.size(); i++) {
			((Effect) vec.elementAt(i)).paint(g);
		}
		// Alpha is reset so later drawing is not left translucent by the last effect.
		g.setAlphaValue(255);
	}

	public void run() {
		// Walking backwards keeps the remaining indices valid while elements are removed.
		for (int i = vec.size() - 1; i >= 0; i--) {
			Effect e = (Effect) vec.elementAt(i);
			if (++e.frame >= FRAMES) {
				vec.removeElementAt(i);
			}
		}
	}

	/** 没有正在播放的效果 */
	public boolean getfinish() {
		return vec.isEmpty();
	}

	private class Effect {
		int dx, dy, frame;
		Image img;
		QuickAuto qa;

		Effect(int dx, int dy, int id, QuickAuto qa) {
			this.dx = dx;
			this.dy = dy;
			this.qa = qa;
			img = ImageReader.getImage("effect_" + id + ".png", 12);
		}

		void paint(Graphics g) {
			// 从一半大小逐帧放大，后半段淡出
			Image s = Image.createImage(img, img.getWidth() * (5 + frame) / 10, img.getHeight() * (5 + frame) / 10);
			// Alpha stays 255 for frames 0 to 5, then falls: frame 8 gives 255*2*2/10 = 102 and
			// frame 9 gives 51.
			g.setAlphaValue(frame < FRAMES / 2 ? 255 : 255 * (FRAMES - frame) * 2 / FRAMES);
			g.drawImage(s, qa.getLeft() + dx, qa.getTop() + dy, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
