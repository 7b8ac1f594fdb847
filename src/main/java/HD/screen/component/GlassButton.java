/*
 * Button sized from its background image. It draws the normal or pushed background and then the
 * subclass's word image, both centred on the button.
 */
package HD.screen.component;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 玻璃按钮：底图上居中画文字图片，按下时换亮底 */
public abstract class GlassButton extends JButton {
	private String name;

	public GlassButton() {
		this("btn_glass");
	}

	/**
	 * Package-private so subclasses here can pick another background name; paint also loads name +
	 * "_push.png" while the button is pushed.
	 */
	GlassButton(String name) {
		this.name = name;
		Image bg = getImage(name + ".png", 5);
		initialization(0, 0, bg.getWidth(), bg.getHeight(), 20);
	}

	public abstract Image getWordImage();

	public void paint(Graphics g) {
		g.drawImage(getImage(name + (ispush() ? "_push.png" : ".png"), 5), getMiddleX(), getMiddleY(), 3);
		g.drawImage(getWordImage(), getMiddleX(), getMiddleY(), 3);
	}
}
