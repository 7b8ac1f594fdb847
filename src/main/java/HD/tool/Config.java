/*
 * Static helpers shared by screens: plain system fonts from 12 to 22, a screen-lock flag, a
 * full-screen clip reset, a channel check against the SDK, and conversions of part ids.
 */
package HD.tool;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ysj.main.GameActivity;

/**
 * 公共设置：字体、锁屏、剪裁与形象编号的换算。
 */
public class Config {
	public static final Font FONT_12 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 12);
	public static final Font FONT_14 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 14);
	public static final Font FONT_16 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 16);
	public static final Font FONT_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
	public static final Font FONT_22 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 22);

	/** 官方渠道号 */
	public static final int OFFICIAL_CHANNEL = 1;

	/**
	 * This is only a flag and blocks nothing by itself; touch handling depends on callers checking
	 * isLock.
	 */
	private static boolean lock;

	/** 锁屏：等待服务器回应时不接收触屏 */
	public static void lockScreen() {
		lock = true;
	}

	public static void UnlockScreen() {
		lock = false;
	}

	public static boolean isLock() {
		return lock;
	}

	/** 剪裁区恢复为整个屏幕 */
	public static void resetClip(Graphics g) {
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}

	public static boolean isOfficialChannel() {
		// True only when the SDK reports channel ID 1.
		return GameActivity.getSDK().getChannelID() == OFFICIAL_CHANNEL;
	}

	/*
	 * 部件编号的低字节为部件，高位为 90 度视角的变体；45 度正面只取部件。
	 */
	public static int getFrontBody_90to45(int id) {
		// Keeps the low byte, so 0x1203 becomes 0x03; each part getter below applies the same
		// mask.
		return id & 0xff;
	}

	public static int getFrontCloth_90to45(int id) {
		return id & 0xff;
	}

	public static int getFrontHair_90to45(int id) {
		return id & 0xff;
	}

	public static int getFrontWings_90to45(int id) {
		return id & 0xff;
	}

	public static int getFrontHat_90to45(int id) {
		return id & 0xff;
	}

	public static int getFrontCap_90to45(int id) {
		return id & 0xff;
	}
}
