/*
 * Base for the screens GameManage drives: createRes on load, run and paint each frame, touch while
 * topmost, end on unload. Only paint must be written.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

/**
 * 由 GameManage 载入、每帧运行与绘制的模块；触屏只交给最上层的模块。
 */
public abstract class Module {
	/** 载入时建立资源 */
	public void createRes() {
	}

	public abstract void paint(Graphics g);

	public void run() {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/** 卸载时释放 */
	public void end() {
	}
}
