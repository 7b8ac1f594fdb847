/*
 * Static lookups that turn item codes into an icon image, a hex colour string, a star count and a
 * type label.
 */
package HD.data;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Image;

/**
 * 物品的公共数据：图标、品质颜色、星级、类型名称。
 */
public class ItemData {
	/** 已有的图标 icon_1..icon_13，其余用 icon_0 */
	private static final int ICONS = 13;
	/** 品质颜色：白 绿 蓝 紫 橙 红 */
	private static final String[] COLORS = { "ffffff", "33dd33", "3399ff", "cc66ff", "ff9900", "ff3333" };

	public static Image getIcon(int iconCode) {
		// Codes 1 to 13 load their own icon; 0, negatives and anything above 13 fall back to
		// icon_0.
		return ImageReader.getImage("icon_" + (iconCode > 0 && iconCode <= ICONS ? iconCode : 0) + ".png", 3);
	}

	/** CString 颜色标记 "¤RRGGBB" 用的六位十六进制 */
	public static String getLevelColor(byte type, byte grade) {
		// Grade is clamped to 0..5, so grade 9 gives "ff3333" and a negative grade gives "ffffff".
		return COLORS[Math.max(0, Math.min(grade, COLORS.length - 1))];
	}

	/** 品质显示的星星数 */
	public static int getGradeStar(byte grade) {
		// Grades above 5 show 5 stars; lower values pass through unchanged.
		return Math.min(grade, 5);
	}

	public static String getTypeName(byte type) {
		switch (type) {
		case 1:
			return "药品";
		case 2:
			return "食物";
		case 33:
			return "卷轴";
		case 3:
			return "材料";
		case 9:
			return "宝石";
		case 7:
			return "装备";
		}
		// These range checks run after the switch, so 33 is already a scroll, while 37 to 42 fall
		// to special items.
		if (type >= 19 && type <= 24) {
			return "配方";
		}
		if (type == 25 || type == 32 || type >= 37 && type <= 42) {
			return "特殊道具";
		}
		return "道具";
	}
}
