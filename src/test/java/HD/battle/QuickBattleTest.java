/*
 * Drives quick battles through the Player harness and by feeding frames straight to registered
 * replies. It covers a full battle started by a chat command, parsing of role records, head bars,
 * script playback that greys a dead icon, error reports from a truncated start stream, and the end
 * report's countdown and tap to leave. role and script build the binary streams the parsers read,
 * and Player.field reads private state.
 */
package HD.battle;

import static org.junit.Assert.*;
import static ysj.main.Player.field;

import HD.battle.data.BattleInitData;
import HD.battle.data.BattleRoleData;
import HD.battle.quick.QuickAuto;
import HD.battle.quick.QuickControl;
import HD.ui.map.ChatWindow;
import HD.ui.map.MapScreenUI;

import java.io.*;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameManage;
import map.MapManage;
import netPack.Connection;
import netPack.NetReply;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import sdk.ChannelSDK;
import streamPack.GameDataInputStream;
import ysj.main.GameActivity;
import ysj.main.GameTestRunner;
import ysj.main.Player;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickBattleTest {
	/** 指令“订制战斗”：对战、得到的东西、渠道 70 的升级通知、战报倒计时，回到开始界面 */
	@Test
	public void battlePlaysToStartScreen() throws Exception {
		Player p = new Player(100);
		try {
			// Puts a counting SDK into GameActivity's private static field; getSDK then returns it
			// instead of building one.
			java.lang.reflect.Field f = GameActivity.class.getDeclaredField("sdk");
			f.setAccessible(true);
			final int[] ups = { 0 };
			// Channel 70 is the one whose level-up notice the battle sends, so each OnLevelUp call
			// bumps the counter.
			ChannelSDK sdk = new ChannelSDK(70) {
				public void OnLevelUp() {
					ups[0]++;
				}
			};
			f.set(null, sdk);
			p.tap(800, 504);
			// The typed command asks for a custom battle with two monsters; one second later the
			// battle module must be on top.
			p.type("订制战斗 1,0 2,0 0,0 0,0 0,0 0,0 0,0 0,0 0,0 0,0");
			p.run(1000);
			QuicklyBattle q = (QuicklyBattle) p.top();
			QuickAuto.HeadBar[] bar = bars(field(QuicklyBattle.class, q, "quick"));
			QuickAuto.HeadIcon me = bar[0].getHeadIcon(10001);
			// 111 在 2 秒后才回答
			assertTrue(q.skipTime != 0 && me.getHp() == 1200);
			// The enemy bar holds the two requested monsters.
			assertEquals(2, ((Vector) field(QuickAuto.HeadBar.class, bar[1], "vec")).size());
			// Runs at most 30 s in 500 ms steps, stopping as soon as battleEnd is set.
			for (int i = 0; i < 60 && !ended(q); i++)
				p.run(500);
			assertTrue(me.getHp() < 1200);
			// Both monsters must end at 0 HP; their sum is checked in one assertion.
			assertEquals(0, bar[1].getHeadIcon(700000001).getHp() + bar[1].getHeadIcon(700000002).getHp());
			Vector t = (Vector) field(ChatWindow.class, MapScreenUI.chatWindow, "text");
			// The last three chat lines are the rewards: experience, reputation and an item.
			assertEquals("[获得经验 50, 获得声望 10, 获得物品 『兽皮』]", t.subList(t.size() - 3, t.size()).toString());
			// Exactly one level-up reached the SDK.
			assertEquals(1, ups[0]);
			BattleReport r = (BattleReport) field(QuicklyBattle.class, q, "report");
			assertEquals("[怪物1  Lv.2, 怪物2  Lv.3]", field(BattleReport.class, r, "monster").toString());
			p.run(2500);
			// 2.5 s after the end the report is counting down and the battle is still on top.
			assertTrue(r.waitTime < 5 && p.top() == q);
			p.run(4000);
			// After 4 s more the battle has left by itself: no modules remain and MapManage no
			// longer holds it.
			assertTrue(p.modules().isEmpty() && MapManage.quicklyBattle == null);
		} finally {
			p.stop();
		}
	}

	/** 角色记录的外形与伙伴分支；双方头像栏与按代码查找；脚本只在血量降到 0 时变灰一次；截短的开战流发两份错误报告 */
	@Test
	public void recordsBarsScriptAndShortStream() throws Exception {
		Player p = new Player(100);
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			// Three records read back to back from one stream. The first has a shape block and two
			// partners; the second has no shape block, one partner and a star level; the third has
			// a shape block and no partners.
			role(o, 1, 1, 1, 1, "甲");
			role(o, 2, 2, 2, 0, "乙");
			role(o, 3, 0, 0, 0, "丙");
			GameDataInputStream in = new GameDataInputStream(new ByteArrayInputStream(b.toByteArray()));
			BattleRoleData r1 = new BattleRoleData(in), r2 = new BattleRoleData(in), r3 = new BattleRoleData(in);
			assertArrayEquals(new int[] { 8, 9 }, r1.getPartnerCode());
			assertEquals(3, r1.getHair());
			// Shape 2 writes no shape block, so this record has no action data.
			assertNull(r2.getActionData());
			assertArrayEquals(new int[] { 8 }, r2.getPartnerCode());
			assertEquals(3, r2.getStarLev());
			assertNull(r3.getPartnerCode());
			assertEquals("丙", r3.getName());
			// The skill number comes from the record's last bytes, so reading it checks that every
			// field before it was read at the right length.
			assertEquals(5, r3.getSkillNo()[0]);

			QuickControl qc = new QuickControl();
			// The record written with direct 1 lands on the first bar and the one with direct 0 on
			// the second.
			qc.adddata(new BattleRoleData[] { r1, r3 }, (byte) 1);
			QuickAuto.HeadBar[] bar = bars(qc);
			// check finds a code on its own bar only, and fails for a code on neither bar.
			assertTrue(bar[0].check(1) && !bar[1].check(1) && !bar[0].check(3));
			QuickAuto.HeadIcon me = bar[0].getHeadIcon(1), foe = bar[1].getHeadIcon(3);
			QuickAuto a = (QuickAuto) field(QuickControl.class, qc, "quickauto");
			// 开场横条展开几帧后才画头像栏
			for (int i = 0; i < 9; i++)
				a.paint(Image.createImage(960, 540).getGraphics());
			// The player's icon ends left of the centre and the foe's right of it.
			assertTrue(me.getRight() < a.getMiddleX() && foe.getLeft() > a.getMiddleX());
			// Keeps the live frame image so the test can tell when it is replaced.
			Object frame = field(QuickAuto.HeadIcon.class, foe, "imgframe");
			// Code 9 is on neither bar; the foe, code 3, goes to 0 HP and 7 MP.
			script(qc, 9, 1, 1, 3, 0, 7);
			Object gray = field(QuickAuto.HeadIcon.class, foe, "imgframe");
			assertTrue(gray != frame && foe.getHp() == 0 && (Integer) field(QuickAuto.HeadIcon.class, foe, "mp") == 7);
			// A second line at 0 HP for the same foe must leave the grey frame as it is, so the
			// grey is applied once.
			script(qc, 3, 0, 6);
			assertSame(gray, field(QuickAuto.HeadIcon.class, foe, "imgframe"));
			assertFalse(a.getisstart());

			// Captures stdout so the error reports can be read back.
			System.setOut(new PrintStream(log, true, "UTF-8"));
			// A one-byte start stream runs out early; the log must show an EOFException report and
			// a trace line naming the stream length.
			new BattleInitData(new GameDataInputStream(new ByteArrayInputStream(new byte[] { 1 })));
			// Lets frames run before the log is checked.
			p.run(800);
		} finally {
			// stdout is restored before stop, so later output is not captured.
			System.setOut(out);
			p.stop();
		}
		String s = log.toString("UTF-8");
		assertTrue(s, s.contains("207 error report: java.io.EOFException") && s.contains("207 battle trace: 测试少人：初始流长度：1"));
	}

	/** 结果到后动画停下 2 秒才出战报；倒计时一秒减一；点一下立即离开 */
	@Test
	public void reportCountsDownAndTapLeaves() throws Exception {
		Player p = new Player(100);
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			// A four-byte header then two records: the player, 10001, and one enemy.
			o.write(new byte[] { 1, 0, 1, 2 });
			role(o, 10001, 0, 0, 0, "我");
			role(o, 5, 0, 0, 1, "敌");
			// Takes the registered replies so frames can be fed in directly, with no server.
			Hashtable<String, NetReply> rep = (Hashtable<String, NetReply>) field(Connection.class, GameManage.net, "replies");
			// The 109 reply builds the battle and loads it on top.
			rep.get("109").readData(new ByteArrayInputStream(b.toByteArray()));
			QuicklyBattle q = (QuicklyBattle) p.top();
			// An empty 208 frame delivers the result; because the animation holds for 2 s, the
			// fight must still be running after 1.5 s.
			rep.get("208").readData(new ByteArrayInputStream(new byte[0]));
			p.run(1500);
			assertFalse(ended(q));
			for (int i = 0; i < 20 && !ended(q); i++)
				p.run(200);
			BattleReport r = (BattleReport) field(QuicklyBattle.class, q, "report");
			assertEquals("[敌  Lv.7]", field(BattleReport.class, r, "monster").toString());
			// The countdown starts at 5 and has dropped to 4 after 1.3 s.
			assertEquals(5, r.waitTime);
			p.run(1300);
			assertEquals(4, r.waitTime);
			// One tap leaves at once, with no modules left and the battle reference cleared.
			p.tap(480, 270);
			assertTrue(p.modules().isEmpty() && MapManage.quicklyBattle == null);
			// 没有自己的角色时全部算作对方；截短的流也照样开战
			b.reset();
			o.write(new byte[] { 1, 0, 1, 1 });
			role(o, 6, 0, 0, 0, "他");
			rep.get("109").readData(new ByteArrayInputStream(b.toByteArray()));
			// Every record built by role shows Lv.7.
			assertEquals("[他  Lv.7]", field(BattleReport.class, field(QuicklyBattle.class, p.top(), "report"), "monster").toString());
			rep.get("109").readData(new ByteArrayInputStream(new byte[] { 1 }));
			assertTrue(p.top() instanceof QuicklyBattle);
		} finally {
			p.stop();
		}
	}

	/**
	 * Reads QuicklyBattle's private battleEnd flag.
	 */
	static boolean ended(QuicklyBattle q) throws Exception {
		return (Boolean) field(QuicklyBattle.class, q, "battleEnd");
	}

	/**
	 * Reaches the head bars through QuickControl's private quickauto.
	 */
	static QuickAuto.HeadBar[] bars(Object qc) throws Exception {
		return (QuickAuto.HeadBar[]) field(QuickAuto.class, field(QuickControl.class, qc, "quickauto"), "headbar");
	}

	/** 一个角色记录：shape 0/1 带外形块（发型 3）；engage 1 伙伴 8、9，2 伙伴 8 与星级 3；血 80 */
	static void role(DataOutputStream o, int code, int shape, int engage, int direct, String name) throws IOException {
		// The write order must match what BattleRoleData reads, because several records share one
		// stream and any shift breaks every record after it.
		o.writeInt(code);
		o.writeShort(1);
		o.writeByte(shape);
		// Only shape 0 or 1 writes the shape block: a count of 4, the ints 1 to 4 and six zero
		// bytes.
		if (shape < 2) {
			o.writeByte(4);
			for (int i = 1; i < 5; i++)
				o.writeInt(i);
			o.write(new byte[6]);
		}
		o.write(new byte[] { 0, 7, (byte) engage });
		// Engage 1 appends two partner codes and engage 2 appends one partner and a star level;
		// any other value appends nothing.
		if (engage == 1)
			o.write(new byte[] { 2, 0, 0, 0, 8, 0, 0, 0, 9 });
		if (engage == 2)
			o.write(new byte[] { 0, 0, 0, 8, 3 });
		o.writeInt(0);
		o.write(new byte[] { 0, (byte) direct, 0, 0 });
		o.writeInt(80);
		o.writeInt(50);
		o.writeInt(100);
		o.writeInt(100);
		o.writeUTF(name);
		o.writeUTF("");
		o.write(new byte[] { 1, 0, 5 });
	}

	/** 脚本：每三个数为 代码、血、蓝；跑到晃动结束 */
	static void script(QuickControl qc, int... v) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// The second header byte is the number of triples, for example 2 for six values.
		o.write(new byte[] { 0, (byte) (v.length / 3) });
		for (int i = 0; i < v.length; i += 3) {
			o.writeInt(v[i]);
			// HP and MP are written as shorts, so values above 32767 wrap.
			o.writeShort(v[i + 1]);
			o.writeShort(v[i + 2]);
		}
		qc.playScript(new GameDataInputStream(new ByteArrayInputStream(b.toByteArray())));
		for (int i = 0; i < 20; i++)
			qc.run();
	}
}
