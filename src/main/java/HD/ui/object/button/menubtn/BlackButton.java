/*
 * Dark text button sized from btn_black.png. While ispush is true, paint swaps to the pressed
 * image and a yellow label.
 */
package HD.ui.object.button.menubtn;

import HD.tool.Config;
import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 深色文字按钮 */
public abstract class BlackButton extends JButton {
	/**
	 * Empty until setContext, so the button shows no label by default.
	 */
	private String context = "";

	public BlackButton() {
		Image bg = getImage("btn_black.png", 5);
		initialization(0, 0, bg.getWidth(), bg.getHeight(), 20);
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void paint(Graphics g) {
		g.drawImage(getImage(ispush() ? "btn_black_push.png" : "btn_black.png", 5), getMiddleX(), getMiddleY(), 3);
		g.setFont(Config.FONT_22);
		g.setColor(ispush() ? 0xffff66 : 0xffffff);
		g.drawString(context, getMiddleX(), getMiddleY(), 3);
	}
}
