/*
 * Full-screen market module that hosts one tab screen at a time above a strip of two tab images
 * and a close button. open replaces the current tab screen and enters loading; paint clears
 * loading once the tab screen reports finish. While loading, the tab screen gets no touches and
 * tabs cannot be switched, but the close button is checked first and still works.
 */
package HD.screen.blackmarket;

import HD.screen.blackmarket.screen.AuctionScreen;
import HD.screen.blackmarket.screen.ConsignScreen;
import HD.screen.component.GlassButton;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.tool.Config;
import HD.tool.ImageReader;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import ui.OutMedia;

/**
 * 黑市：拍卖、委托两个分页与关闭按钮。一次只建一个分页（两者都用回应 196）。
 */
public class BlackMarketScreen extends Module implements ScreenEventConnect {
	/** 分页界面的高度，其下为分页按钮 */
	private static final int AREA_H = 456;
	private Screen screen;
	private int tab = -1;
	/** 加载中：不把触屏交给分页界面，也不换分页（两者的 196 回应会混） */
	private boolean loading;
	private CloseBtn closeBtn = new CloseBtn();

	public void createRes() {
		open(0);
	}

	/** 打开分页 0 拍卖 1 委托 */
	private void open(int t) {
		// The old screen is released and its reply handlers removed before the new screen
		// registers its own.
		release();
		tab = t;
		loading = true;
		screen = t == 0 ? new AuctionScreen(this, 0, 0, GameCanvas.width, AREA_H, 20)
				: new ConsignScreen(this, 0, 0, GameCanvas.width, AREA_H, 20);
	}

	private void release() {
		// On the first open there is no screen yet, so nothing is removed.
		if (screen != null) {
			screen.released();
			GameManage.net.removeReply("196");
			GameManage.net.removeReply("199");
		}
	}

	/**
	 * Brings the loading overlay back until the tab screen reports finish again.
	 */
	public void reload() {
		loading = true;
	}

	private int tabLeft(int i) {
		// Tab 0 starts at x 16 and tab 1 at x 168; each is hit-tested 140 px wide.
		return 16 + i * 152;
	}

	public void paint(Graphics g) {
		g.setColor(0x14110d);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0x2a2119);
		g.fillRect(0, AREA_H, GameCanvas.width, GameCanvas.height - AREA_H);
		screen.paint(g);
		// Loading is cleared here rather than in a callback, so touches stay blocked until a frame
		// is painted after the data arrives.
		if (loading && screen.finish()) {
			loading = false;
		}
		if (loading) {
			g.setColor(0);
			g.setAlphaValue(140);
			g.fillRect(0, 0, GameCanvas.width, AREA_H);
			g.setAlphaValue(255);
			g.setFont(Config.FONT_22);
			g.setColor(0xffffff);
			g.drawString("加载中…", GameCanvas.width >> 1, AREA_H >> 1, 3);
			g.setFont(GameCanvas.font);
		}
		for (int i = 0; i < 2; i++) {
			Image img = ImageReader.getImage("tab_" + i + (i == tab ? "_on" : "") + ".png", 5);
			g.drawImage(img, tabLeft(i), AREA_H + 16, 20);
		}
		closeBtn.position(GameCanvas.width - 16, GameCanvas.height - 12, 40);
		closeBtn.paint(g);
	}

	public void pointerPressed(int x, int y) {
		if (closeBtn.collideWish(x, y)) {
			closeBtn.push(true);
		} else if (y < AREA_H && !loading) {
			screen.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		// A press that began on the close button consumes the release wherever it lands; the
		// action runs only if the release is still on the button.
		if (closeBtn.ispush()) {
			closeBtn.push(false);
			if (closeBtn.collideWish(x, y)) {
				closeBtn.action();
			}
			return;
		}
		if (loading) {
			return;
		}
		if (y >= AREA_H + 16) {
			for (int i = 0; i < 2; i++) {
				// Tapping the tab already shown is not a switch and falls through to the tab
				// screen.
				if (i != tab && x >= tabLeft(i) && x < tabLeft(i) + 140) {
					OutMedia.playVoice((byte) 4, 1);
					open(i);
					return;
				}
			}
		}
		// Releases that hit no tab reach the tab screen even when y is at or below AREA_H.
		screen.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (!loading) {
			screen.pointerDragged(x, y);
		}
	}

	public void end() {
		release();
	}

	private class CloseBtn extends GlassButton {
		public Image getWordImage() {
			return getImage("word_close.png", 7);
		}

		public void action() {
			OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(BlackMarketScreen.this);
		}
	}
}
