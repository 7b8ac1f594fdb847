/*
 * Base for screen objects: x and y are the anchor point, w and h the size, and the edge getters
 * turn these into a box using Graphics anchor bits. It also holds a push flag, loads images
 * through the ImageReader cache, and provides empty hooks for frame updates, touch and release,
 * with clear calling released.
 */
package JObject;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 带位置与大小的屏幕对象；(x, y) 与锚点 anchor 一起定出边界。
 */
public abstract class JObject_2 {
	protected int x;
	protected int y;
	protected int w;
	protected int h;
	protected int anchor = Graphics.TOP | Graphics.LEFT;

	private boolean push;

	protected void initialization(int x, int y, int w, int h, int anchor) {
		this.w = w;
		this.h = h;
		position(x, y, anchor);
	}

	public void position(int x, int y, int anchor) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public int getLeft() {
		if ((anchor & Graphics.HCENTER) != 0) {
			// HCENTER takes precedence over RIGHT, and with neither bit x is the left edge; e.g. x
			// 100 and w 50 give a left edge of 75 for HCENTER and 50 for RIGHT.
			return x - (w >> 1);
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	public int getTop() {
		if ((anchor & Graphics.VCENTER) != 0) {
			return y - (h >> 1);
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	public int getRight() {
		return getLeft() + w;
	}

	public int getBottom() {
		return getTop() + h;
	}

	public int getMiddleX() {
		// w >> 1 rounds down, so a 51-wide box at left 0 has its middle at 25.
		return getLeft() + (w >> 1);
	}

	public int getMiddleY() {
		return getTop() + (h >> 1);
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	public boolean collideWish(int px, int py) {
		// Half-open: a point on the right or bottom edge counts as outside.
		return px >= getLeft() && px < getRight() && py >= getTop() && py < getBottom();
	}

	protected Image getImage(String name, int id) {
		return ImageReader.getImage(name, id);
	}

	public void push(boolean push) {
		this.push = push;
	}

	public boolean ispush() {
		return push;
	}

	/** 每帧的动作，子类需要时覆盖 */
	public void movement() {
	}

	public abstract void paint(Graphics g);

	/** 触屏，子类需要时覆盖 */
	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/** 释放资源 */
	public void clear() {
		released();
	}

	protected void released() {
	}
}
