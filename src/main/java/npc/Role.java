/*
 * Holds the player's own role: key, name, level and VIP flag set at construction, plus a public
 * walk-path vector.
 */
package npc;

import java.util.Vector;

/** 玩家自己的角色 */
public class Role {
	public int key;
	/** 行走路径 */
	public Vector walkset = new Vector();
	private String name;
	private int level;
	private boolean vip;

	public Role(int key, String name, int level, boolean vip) {
		this.key = key;
		this.name = name;
		this.level = level;
		this.vip = vip;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public boolean isVip() {
		return vip;
	}
}
