package ysj.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import HD.messagebox.MessageBox;

import engineModule.Module;

import main.GameManage;
import server.GameServer;

/**
 * 测试与演示共用：启动替身服务器与 GameActivity，像玩家一样点、拖、输入、等待与截图（逻辑屏幕 960x540）。
 */
@SuppressWarnings("unchecked")
public class Player {
	public GameServer server;
	public GameActivity activity;
	private ActivityController<GameActivity> controller;

	/** 替身服务器用客户端设置里的玩家启动；gems 为玩家的宝石 */
	public Player(int gems) throws Exception {
		java.util.Properties p = new java.util.Properties();
		// The server uses the same port and role settings as the client, so the client connects to
		// it and logs in as that role.
		p.load(new java.io.InputStreamReader(GameManage.class.getResourceAsStream("/game.properties"), "UTF-8"));
		server = new GameServer(Integer.parseInt(p.getProperty("server.port")), Integer.parseInt(p.getProperty("role.key")),
				p.getProperty("role.name"), Integer.parseInt(p.getProperty("role.level")), Boolean.parseBoolean(p.getProperty("role.vip")), gems);
		server.start();
		// setup moves the activity through create, start and resume; the run after it lets the
		// first frames draw.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		run(500);
	}

	public void stop() {
		// The activity is shut down before the server.
		controller.pause().stop().destroy();
		server.stop();
	}

	/** 按真实时间运行若干毫秒的帧 */
	public void run(long ms) throws InterruptedException {
		// The loop is a do-while, so even run(0) advances the looper once.
		long now = System.currentTimeMillis(), end = now + ms, last;
		do {
			Thread.sleep(10);
			last = now;
			now = System.currentTimeMillis();
			// 模拟时钟跟着真实时间走，机器忙时也不少帧
			ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS);
		} while (now < end);
	}

	private void touch(int action, int x, int y) {
		View v = activity.getCanvas();
		// Scales logical coordinates to the view's size, falling back to 1 while the view has no
		// size yet.
		float sx = v.getWidth() > 0 ? v.getWidth() / 960f : 1, sy = v.getHeight() > 0 ? v.getHeight() / 540f : 1;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(300);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten evenly spaced moves, each followed by 20 ms of frames; with integer division, a drag
		// from y 380 to 110 moves first to 353.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			run(20);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(300);
	}

	/** 在打开的对话框里依次填入以 ; 分隔的各栏，按确定 */
	public void type(String text) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		List<EditText> fields = new ArrayList<EditText>();
		findEditTexts(d.getWindow().getDecorView(), fields);
		// The limit -1 keeps empty trailing parts, so "a;;" clears the second and third fields;
		// parts beyond the number of fields are dropped.
		String[] parts = text.split(";", -1);
		for (int i = 0; i < parts.length && i < fields.size(); i++) {
			fields.get(i).setText(parts[i]);
		}
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(300);
	}

	/**
	 * Fields are collected depth first in child order, which decides which part of the text goes
	 * to which field.
	 */
	private static void findEditTexts(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findEditTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** 载入的模块，最上层在最后 */
	public Vector<Module> modules() throws Exception {
		// modules is static, so it is read with a null target.
		return (Vector<Module>) field(GameManage.class, null, "modules");
	}

	public Module top() throws Exception {
		Vector<Module> m = modules();
		return m.isEmpty() ? null : m.lastElement();
	}

	/** 消息框里排队与显示中的消息文字 */
	public List<String> messages() throws Exception {
		List<String> out = new ArrayList<String>();
		// The MessageBox instance stays null until a message box has been created, and then the
		// list is empty.
		Object box = field(MessageBox.class, null, "instance");
		if (box != null) {
			Object send = field(box.getClass(), box, "sendModule");
			// Messages being shown come before the queued ones.
			for (String name : new String[] { "render", "list" }) {
				for (Object m : (Vector<?>) field(send.getClass(), send, name)) {
					Object text = field(m.getClass(), m, "text");
					out.add((String) field(text.getClass(), text, "text"));
				}
			}
		}
		return out;
	}

	/** 读私有字段 */
	public static Object field(Class<?> c, Object o, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** 沿字段名一路读下去（也找父类的私有字段） */
	public static Object get(Object o, String... path) throws Exception {
		for (String n : path) {
			// The walk moves to the superclass on each miss; a name missing from the whole chain
			// ends in a NullPointerException once it passes Object.
			for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
				try {
					o = field(c, o, n);
					break;
				} catch (NoSuchFieldException e) {
				}
			}
		}
		return o;
	}

	/** 逻辑屏幕 */
	public Bitmap screen() {
		return activity.getCanvas().getScreen();
	}

	public void shot(String file) throws Exception {
		File f = new File(file);
		// A bare file name has no parent, so no directory is created.
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(f);
		screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[play] 截图 " + f.getPath());
	}

	/** 按一行步骤操作：tap x y / drag x1 y1 x2 y2 / type 文字 / wait ms / shot 文件.png */
	public void step(String line) throws Exception {
		// The line is split into the verb and the rest, so type gets the rest with its inner
		// spaces kept.
		String[] w = line.trim().split("\\s+", 2);
		String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
		if (w[0].equals("tap")) {
			tap(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
		} else if (w[0].equals("drag")) {
			drag(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
		} else if (w[0].equals("type")) {
			type(w.length > 1 ? w[1] : "");
		} else if (w[0].equals("wait")) {
			run(Long.parseLong(a[0]));
		} else if (w[0].equals("shot")) {
			shot(w[1]);
		} else if (!w[0].isEmpty() && !w[0].startsWith("#")) {
			throw new IllegalArgumentException("不认识的步骤：" + line);
		}
	}
}
