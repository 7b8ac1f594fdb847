/*
 * Contract for one page in the black market container: painting, touch input, a check that its
 * data has loaded, and resource release.
 */
package HD.screen.connect;

import javax.microedition.lcdui.Graphics;

/**
 * 黑市容器中的一个分页界面（拍卖、委托）。
 */
public interface Screen {
	void paint(Graphics g);

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void pointerDragged(int x, int y);

	/** 数据加载完成 */
	boolean finish();

	/** 释放资源 */
	void released();
}
