/*
 * Runs the game loop on Android's main thread. start opens the connection, prepares the start
 * screen and posts a frame task that reposts itself after each frame until stop removes it. Each
 * frame hands received network frames to their handlers, runs the start screen and each loaded
 * module, then paints them from bottom to top with topDisplay last. Modules stack in load order,
 * and touch goes only to the last one, or to the start screen when none is loaded. All of this
 * state is static and shared with the canvas and the network handlers.
 */
package main;

import android.os.Handler;
import android.os.Looper;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import netPack.Connection;

import HD.tool.Config;

/**
 * 游戏主循环：每 50 毫秒在主线程上分发收到的消息，运行并绘制开始界面与载入的模块。
 */
public class GameManage {
	public static Connection net;

	private static final int FRAME_TIME = 50;
	private static GameCanvas canvas;
	/** 开始界面，位于所有模块之下 */
	private static Module base;
	private static Vector<Module> modules = new Vector<Module>();
	/** 绘制在所有模块之上 */
	private static Module topDisplay;
	private static Handler handler;
	private static Runnable frame = new Runnable() {
		public void run() {
			frame();
			// Because the task reposts after the frame's work, the period is 50 ms plus the time
			// the frame itself takes.
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	/** 开始主循环与连接，显示开始界面 */
	public static void start(GameCanvas gameCanvas, Connection connection, Module startScreen) {
		canvas = gameCanvas;
		net = connection;
		// Clears out modules left over from an earlier start.
		modules.removeAllElements();
		net.open();
		base = startScreen;
		base.createRes();
		Config.UnlockScreen();
		handler = new Handler(Looper.getMainLooper());
		// The handler uses the main looper, so frames, touch events and reply handlers all run on
		// one thread and never race.
		handler.post(frame);
	}

	/** 停止主循环与连接 */
	public static void stop() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		if (net != null) {
			net.close();
		}
	}

	/** 一帧：分发消息、运行、绘制 */
	private static void frame() {
		// Replies are handled before run and paint, so a reply that loads a module has it run and
		// painted in the same frame.
		net.dispatch();
		base.run();
		// Iterating a copy lets run load or remove modules. The contains check skips a module
		// removed earlier in this frame, and modules added during the loop first run next frame.
		Module[] all = modules.toArray(new Module[0]);
		for (int i = 0; i < all.length; i++) {
			if (modules.contains(all[i])) {
				all[i].run();
			}
		}
		canvas.paintFrame();
	}

	public static void paint(Graphics g) {
		base.paint(g);
		Module[] all = modules.toArray(new Module[0]);
		for (int i = 0; i < all.length; i++) {
			all[i].paint(g);
		}
		if (topDisplay != null) {
			topDisplay.paint(g);
		}
	}

	/** 载入模块到最上层；null 卸载所有模块，回到开始界面 */
	public static void loadModule(Module m) {
		// The list is emptied before any end call, so a module's end sees no loaded modules. The
		// start screen stays in place.
		if (m == null) {
			Module[] all = modules.toArray(new Module[0]);
			modules.removeAllElements();
			for (int i = 0; i < all.length; i++) {
				all[i].end();
			}
			return;
		}
		// createRes runs before the module joins the list, so the module is never run or painted
		// before its resources exist.
		m.createRes();
		modules.addElement(m);
	}

	public static void remove(Module m) {
		// end fires only when the module was actually loaded, so a second remove of the same
		// module does nothing.
		if (modules.removeElement(m)) {
			m.end();
		}
	}

	public static void setTopDisplay(Module m) {
		topDisplay = m;
	}

	/** 接收触屏的模块：最上层的模块，没有时为开始界面 */
	private static Module inputModule() {
		// While Config reports a lock, touch reaches no module.
		if (Config.isLock()) {
			return null;
		}
		return modules.isEmpty() ? base : modules.lastElement();
	}

	public static void pointerPressed(int x, int y) {
		Module m = inputModule();
		if (m != null) {
			m.pointerPressed(x, y);
		}
	}

	public static void pointerReleased(int x, int y) {
		Module m = inputModule();
		if (m != null) {
			m.pointerReleased(x, y);
		}
	}

	public static void pointerDragged(int x, int y) {
		Module m = inputModule();
		if (m != null) {
			m.pointerDragged(x, y);
		}
	}

	public static InputStream getLocalResourceAsStream(String name) {
		return GameManage.class.getResourceAsStream("/" + name);
	}
}
