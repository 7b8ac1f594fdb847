package master.order;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import ysj.main.Player;

/** GM 指令：开始界面的指令、佣兵按钮与对话框，替身服务器解出并印出所收到的指令 */
@RunWith(ysj.main.GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GmTest {
	Player p;
	PrintStream out = System.out;
	ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		p = new Player(5000);
		// The stream is UTF-8 and autoflushed, so printed Chinese text reads back as it was
		// printed.
		System.setOut(new PrintStream(log, true, "UTF-8"));
	}

	@After
	public void stop() {
		System.setOut(out);
		p.stop();
	}

	/** 点开始界面的按钮（x 800 指令，900 佣兵），在对话框里输入并确定；返回其间印出的文字 */
	String gm(int x, String text) throws Exception {
		// Clearing the log first means each call returns only the output of its own order.
		log.reset();
		p.tap(x, 504);
		p.type(text);
		p.run(500);
		return log.toString("UTF-8");
	}

	/** 战斗一方（0 我方在左，1 对方）头像上的名字 */
	String side(int i) throws Exception {
		// headbar holds one entry per side, and each entry's vec lists the name labels on that
		// side.
		Object q = ((Object[]) Player.get(p.top(), "quick", "quickauto", "headbar"))[i];
		String s = "";
		for (Object o : (Vector<?>) Player.get(q, "vec")) {
			s += Player.get(o, "cs", "text") + " ";
		}
		return s;
	}

	@Test
	public void orders21And45StartBattleWithMercenary() throws Exception {
		String s = gm(800, "增加佣兵 阿强 1001,2 1 3");
		assertTrue(s, s.contains("GM 21 mercenary 阿强 avatar 1001 job 2 gender 1 star 3"));
		s = gm(800, "订制战斗 7,0 0,0 9,5 0,0 0,0 0,0 0,0 0,0 0,0 0,0");
		// Only the first four pairs appear in the printed order, and the battle's sides show only
		// monsters 7 and 9, so the all-zero pairs are left out.
		assertTrue(s, s.contains("GM 45 battle 7,0 0,0 9,5 0,0"));
		assertEquals("测试玩家 阿强 ", side(0));
		assertEquals("怪物7 怪物9 ", side(1));
	}

	/** 空的修饰栏发送数量 0 */
	@Test
	public void order20Dialog() throws Exception {
		// The ;-separated parts go into the dialog's fields in order; the empty fourth part is the
		// decorations field, which is sent as a count of 0.
		String s = gm(900, "小红;3,6,121,1,2;1,2;;9,1;11,2|12,3");
		assertTrue(s, s.contains("GM 20 mercenary 小红 grade 3 id 6 look 121 job 1 holes 2 gems 1 2; decorations; passives 9,1; skills 11,2 12,3"));
		assertEquals(1, p.server.getMercenaryCount());
	}

	@Test
	public void order46() throws Exception {
		String s = gm(800, "重置佣兵按钮 甲 乙");
		assertTrue(s, s.contains("GM 46 甲 乙"));
	}

	/** 解析不了的参数与没有指令类的指令名什么也不发送；后者有消息 */
	@Test
	public void refusedSendNothing() throws Exception {
		// Wrong argument counts for 21, 45 and 46 and an unknown order name are concatenated, and
		// none of them prints anything with GM.
		String s = gm(800, "增加佣兵 阿强 1001 1 3") + gm(800, "订制战斗 1,0 2,0") + gm(800, "重置佣兵按钮 a b c") + gm(800, "增加宝石 100");
		assertFalse(s, s.contains("GM"));
		assertTrue(p.messages().contains("没有这个指令：增加宝石"));
	}

	@Test
	public void parseRules() throws Exception {
		MasterOrder o = new MasterOrder46();
		// getString splits on single spaces into a fixed number of slots; missing slots are null
		// and a double space yields an empty string.
		assertArrayEquals(new String[] { "a", "bc", null }, o.getString("a bc", 3));
		assertArrayEquals(new String[] { "a", "", "b" }, o.getString("a  b", 3));
		Object m = new MasterOrder20();
		Method d = MasterOrder20.class.getDeclaredMethod("getData", String.class);
		Method d2 = MasterOrder20.class.getDeclaredMethod("getData2", String.class);
		d.setAccessible(true);
		d2.setAccessible(true);
		// A trailing comma adds no element, and an empty string gives an empty array.
		assertArrayEquals(new int[] { 3, 0, 12 }, (int[]) d.invoke(m, "3,0,12,"));
		assertEquals(0, ((int[]) d.invoke(m, "")).length);
		// getData2 splits groups on | and numbers within a group on commas, so the groups can
		// differ in length.
		assertArrayEquals(new int[][] { { 5, 1 }, { 7, 0, 2 } }, (int[][]) d2.invoke(m, "5,1|7,0,2"));
		assertEquals(0, ((int[][]) d2.invoke(m, "")).length);
	}
}
