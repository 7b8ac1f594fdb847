/*
 * Holds a fixed 960x540 bitmap that the game paints into each frame, then stretches that bitmap
 * over the whole view. Touch positions are scaled back into 960x540 before GameManage gets them,
 * so modules only see logical coordinates. paintFrame clears the bitmap to black, paints every
 * module and requests a redraw, and onDraw then shows the result.
 */
package engineModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

/**
 * 游戏画布：每帧画到 960x540 的逻辑屏幕上，再缩放显示；触屏坐标换算回逻辑屏幕。
 */
public class GameCanvas extends View {
	public static int width = 960;
	public static int height = 540;
	public static Font font = Font.getDefaultFont();

	private Bitmap screen;

	public GameCanvas(Context context) {
		super(context);
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** 逻辑屏幕 */
	public Bitmap getScreen() {
		return screen;
	}

	public void paintFrame() {
		Canvas c = new Canvas(screen);
		c.drawColor(0xff000000);
		Graphics g = new Graphics(c);
		GameManage.paint(g);
		invalidate();
	}

	protected void onDraw(Canvas c) {
		c.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	public boolean onTouchEvent(MotionEvent e) {
		// For example, on a 1920-wide view a touch at x=600 maps to 600*960/1920 = 300. Before the
		// view has a size, the raw coordinate is passed through unchanged.
		int x = getWidth() > 0 ? (int) (e.getX() * width / getWidth()) : (int) e.getX();
		int y = getHeight() > 0 ? (int) (e.getY() * height / getHeight()) : (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GameManage.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			GameManage.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			GameManage.pointerReleased(x, y);
			break;
		}
		// Returning true for every event keeps the gesture, so MOVE and UP events continue to
		// arrive after DOWN.
		return true;
	}
}
