/*
 * Base for yes/no dialogs. init asks the subclass for the text, builds a wrapped text block and a
 * ButtonArea with cancel and confirm buttons, then derives the height and the top-left corner from
 * the anchor. paint and the pointer methods rely on init having run first.
 */
package HD.screen;

import HD.screen.component.ButtonArea;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.object.button.menubtn.BlackButton;

import engineModule.Module;

import javax.microedition.lcdui.Graphics;

/** 确认对话框：文字加“确定”“取消”两个按钮 */
public abstract class RequestScreen extends Module {
	private static final int W = 448;
	private CString context;
	private ButtonArea btns;
	private int left, top, h;

	/** 在 (x, y) 按锚点建立对话框 */
	protected void init(int x, int y, int anchor) {
		// getContext is called here, so any subclass state the text depends on must be set before
		// init.
		context = new CString(Config.FONT_22, getContext(), W - 48, 30);
		context.setInsideColor(0xffffff);
		btns = new ButtonArea();
		// Cancel is added first, so ButtonArea puts it rightmost with confirm to its left.
		btns.addButton(new BlackButton() {
			{
				setContext("取消");
			}

			public void action() {
				cancel();
			}
		});
		btns.addButton(new BlackButton() {
			{
				setContext("确定");
			}

			public void action() {
				confirm();
			}
		});
		// A text block 60 px high and buttons 56 px high give 32 + 60 + 24 + 56 + 24 = 196.
		h = 32 + context.getHeight() + 24 + btns.getHeight() + 24;
		// With HCENTER and x = 400 the left edge is 400 - 224 = 176; without HCENTER or RIGHT, x
		// itself is the left edge.
		left = (anchor & Graphics.HCENTER) != 0 ? x - W / 2 : (anchor & Graphics.RIGHT) != 0 ? x - W : x;
		top = (anchor & Graphics.VCENTER) != 0 ? y - h / 2 : (anchor & Graphics.BOTTOM) != 0 ? y - h : y;
	}

	protected abstract String getContext();

	protected abstract void confirm();

	protected abstract void cancel();

	public void paint(Graphics g) {
		g.setColor(0x9a7b42);
		g.fillRoundRect(left, top, W, h, 20, 20);
		g.setColor(0x1a222c);
		g.fillRoundRect(left + 3, top + 3, W - 6, h - 6, 16, 16);
		context.position(left + W / 2, top + 32, 17);
		context.paint(g);
		btns.position(left + W / 2, top + h - 24, 33);
		btns.paint(g);
	}

	public void pointerPressed(int x, int y) {
		btns.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		btns.pointerReleased(x, y);
	}
}
