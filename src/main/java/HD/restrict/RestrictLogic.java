/*
 * Decides whether a feature is unlocked by comparing the current role's level with the level in
 * the feature's table entry.
 */
package HD.restrict;

import map.MapManage;

/** 功能开放限制：角色等级达到功能的开放等级才开启 */
public class RestrictLogic {
	/** 功能编号, 开放等级（8 黑市） */
	private static final int[][] OPEN = { { 8, 10 } };

	private static int getOpenLevel(int id) {
		for (int i = 0; i < OPEN.length; i++) {
			if (OPEN[i][0] == id) {
				return OPEN[i][1];
			}
		}
		// Ids absent from the table need level 0, so isOpen is true for them at any non-negative
		// level.
		return 0;
	}

	public static boolean isOpen(int id) {
		return MapManage.role.getLevel() >= getOpenLevel(id);
	}

	public static String getCloseText(int id) {
		// For id 8 this reads "角色达到10级开启".
		return "角色达到" + getOpenLevel(id) + "级开启";
	}
}
