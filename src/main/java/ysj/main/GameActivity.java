/*
 * Starts the game when Android creates the activity. It loads game.properties from the classpath,
 * builds the player's role from the role.* keys, creates the prop table and the canvas, then
 * starts GameManage with a server connection and the map screen as the start screen. Map replies
 * are registered only after that. onDestroy stops the loop and the connection. The channel SDK is
 * built on first use from channel.id, defaulting to 0.
 */
package ysj.main;

import android.app.Activity;
import android.os.Bundle;

import engineModule.GameCanvas;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import HD.data.PropDescribeInfo;
import HD.ui.map.MapScreenUI;

import main.GameManage;

import map.MapManage;

import netPack.Connection;

import npc.Role;

import sdk.ChannelSDK;

/**
 * 程序入口：读取 game.properties，建立角色与道具表，显示画布并开始主循环与连接。
 */
public class GameActivity extends Activity {
	public static GameActivity activity;
	/** game.properties 的设置 */
	public static Properties settings = new Properties();
	private static ChannelSDK sdk;

	private GameCanvas canvas;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		try {
			InputStream in = GameManage.getLocalResourceAsStream("game.properties");
			// The file is read as UTF-8 so Chinese text decodes; a read failure is only logged.
			settings.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			print("读取设置失败：" + e);
		}
		// Cleared on each create, so getSDK builds a fresh SDK from the current settings.
		sdk = null;
		MapManage.role = new Role(Integer.parseInt(settings.getProperty("role.key")), settings.getProperty("role.name"),
				Integer.parseInt(settings.getProperty("role.level")), Boolean.parseBoolean(settings.getProperty("role.vip")));
		// Built only for the side effects of its constructor; the reference is not kept.
		new PropDescribeInfo();
		canvas = new GameCanvas(this);
		setContentView(canvas);
		GameManage.start(canvas, new Connection(settings.getProperty("server.host"), Integer.parseInt(settings.getProperty("server.port"))), new MapScreenUI());
		// Must come after start, because the 109 reply is registered on the connection that start
		// stores.
		MapManage.init();
	}

	protected void onDestroy() {
		GameManage.stop();
		super.onDestroy();
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	public static ChannelSDK getSDK() {
		if (sdk == null) {
			sdk = new ChannelSDK(Integer.parseInt(settings.getProperty("channel.id", "0")));
		}
		return sdk;
	}

	public static void print(String s) {
		System.out.println("[client] " + s);
	}
}
