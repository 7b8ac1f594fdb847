/*
 * Modal notice that gems are short: paint dims the whole screen and draws a centered 400×200 box
 * with a title, a message and an OK image.
 */
package HD.screen.newtype;

import HD.tool.Config;
import HD.tool.ImageReader;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

/**
 * 宝石不足的提示，点确定（或任意处）关闭。
 */
public class NotEnoughGemScreen extends Module {
	/** 1 为购买 */
	private int type;

	public NotEnoughGemScreen(int type) {
		this.type = type;
	}

	public void paint(Graphics g) {
		int mx = GameCanvas.width >> 1, my = GameCanvas.height >> 1;
		g.setColor(0);
		g.setAlphaValue(150);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setAlphaValue(255);
		g.setColor(0x1e1a14);
		g.fillRoundRect(mx - 200, my - 100, 400, 200, 16, 16);
		g.setFont(Config.FONT_22);
		g.setColor(0xff6633);
		g.drawString("宝石不足", mx, my - 60, 3);
		g.setFont(Config.FONT_18);
		g.setColor(0xffffff);
		// type 1 adds the purchase wording; any other value shows the generic line.
		g.drawString(type == 1 ? "您的宝石不足，无法购买该商品。" : "您的宝石不足。", mx, my - 16, 3);
		g.drawImage(ImageReader.getImage("button_ok.png", 5), mx, my + 84, 33);
		g.setFont(GameCanvas.font);
	}

	/**
	 * There is no hit test: a release anywhere, not only on the OK image, plays the sound and
	 * removes the module.
	 */
	public void pointerReleased(int x, int y) {
		OutMedia.playVoice((byte) 3, 1);
		GameManage.remove(this);
	}
}
