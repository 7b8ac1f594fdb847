/*
 * Tests, run with native graphics, for parts used without a screen: the prop table built at
 * startup, the figure drawn by ActRole, filling and removing on a fusion page, and the message
 * box's entry and fade. Tests that start a Player stop it in finally so its loop and connection
 * end. Player.field reads private fields to check internal state directly.
 */
package HD;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import HD.ActRole;
import HD.data.PropDescribeInfo;
import HD.data.prop.Prop;
import HD.layout.*;
import HD.messagebox.*;
import HD.screen.blackmarket.BlackMarketScreen;
import HD.screen.fusionshop.FusionProp;
import HD.tool.ImageReader;
import HD.ui.pack.FusionItemBlock;
import JObject.JObject_2;
import ysj.main.*;

/** 没有画面调用的库部件：道具资料、人物形象、合成页、消息框 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
	@Test
	public void propInfoBuiltAtStart() throws Exception {
		Object old = PropDescribeInfo.getInstance();
		Player p = new Player(100);
		try {
			PropDescribeInfo d = PropDescribeInfo.getInstance();
			// Starting the Player builds a new prop table, so getInstance returns a different
			// object than before.
			assertNotSame(old, d);
			Prop a = d.getProp(1, (byte) 2);
			assertEquals("大还丹 1 2 恢复500点生命值。", a.getName() + " " + a.getIconCode() + " " + a.getGrade() + " " + a.getExplain());
			assertArrayEquals(new byte[] { 1, (byte) 0xf4 }, a.getInfo());
			a.setName("改");
			a.setBinging((byte) 1);
			// The copy constructor keeps the bound flag set on the original.
			assertTrue(new Prop(a).isBinging());
			assertEquals("大还丹", d.getProp("大还丹").getName());
			// Each lookup by name returns a new copy, so callers can change it freely.
			assertNotSame(d.getProp("大还丹"), d.getProp("大还丹"));
			assertEquals(0, d.getProp(3, (byte) 5).getInfo().length);
			assertArrayEquals(new byte[] { 7, 12 }, d.getProp("锻造图谱·剑").getInfo());
			// 类型 7 没有信息块，排在最后：前面的长度读错就读不出它
			Prop s = d.getProp("青锋剑");
			// Type and id are packed as type*100+id so one assertion checks both, here 7 and 12.
			assertEquals(7 * 100 + 12, s.getType() * 100 + s.getId());
			assertFalse(s.hasInfo());
			assertNull(d.getProp(1, (byte) 9));
			assertNull(d.getProp("无"));
		} finally {
			p.stop();
		}
	}

	@Test
	public void actRoleShadowOrParts() {
		ActRole r = new ActRole();
		Bitmap s = draw(r);
		// With no parts set only the shadow is drawn, so this pixel must match the shadow image.
		assertEquals(ImageReader.getImage("role_shadow.png", 6).getBitmap().getPixel(24, 8), s.getPixel(24, 8));
		r.reset(3, 4, 5, 2, 9);
		Bitmap a = draw(r);
		// With parts set, the cloth image appears shifted by (16,30): its pixel (14,20) lands at
		// (30,50).
		assertEquals(ImageReader.getImage("act_cloth.png", 6).getBitmap().getPixel(14, 20), a.getPixel(30, 50));
		r.movement();
		// One movement step must change the picture.
		assertFalse(a.sameAs(draw(r)));
		r.reset(0, 0, 5, 2, 9);
		// Zeroing the first two values returns to the shadow-only picture, pixel for pixel.
		assertTrue(s.sameAs(draw(r)));
	}

	static Bitmap draw(JObject_2 o) {
		Image i = Image.createImage(60, 90);
		// Anchor 20 is TOP|LEFT, so the object's top-left sits at the image origin.
		o.position(0, 0, 20);
		o.paint(i.getGraphics());
		return i.getBitmap();
	}

	@Test
	public void fusionPageFillRemoveFull() throws Exception {
		PropDescribeInfo d = new PropDescribeInfo();
		FusionPage pg = new FusionPage(0, 0, 2, 2);
		// Reads the page's private block vector so the test can check slot order.
		Vector<?> c = (Vector<?>) Player.field(Page.class, pg, "c");
		FusionProp[] f = new FusionProp[5];
		for (int i = 0; i < 5; i++) {
			// Cycles props 1, 2, 3, 1, 2 of type 1, so duplicates are included.
			f[i] = new FusionProp(d.getProp(1, (byte) (i % 3 + 1)));
			if (i < 4) {
				// The page is not full until the fourth add.
				assertFalse(pg.fusionFull());
				pg.addFusion(f[i]);
			}
		}
		assertTrue(pg.fusionFull());
		// Removing by a new FusionProp built from the same code frees a slot, so the page is no
		// longer full.
		pg.removeFusion(new FusionProp(f[1].getCode()));
		assertFalse(pg.fusionFull());
		pg.addFusion(f[4]);
		assertTrue(pg.fusionFull());
		String t = "";
		for (Object o : c)
			t += java.util.Arrays.asList(f).indexOf(((FusionItemBlock) o).getFusion());
		// The fifth item fills the freed second slot instead of being appended, so the order reads
		// 0, 4, 2, 3.
		assertEquals("0423", t);
		pg.paint(Image.createImage(140, 156).getGraphics());
		// After a paint, the fourth block's corner is at (70,78), half of the 140x156 image in
		// each direction; the two values are packed as left*1000+top.
		assertEquals(70 * 1000 + 78, ((JObject_2) c.get(3)).getLeft() * 1000 + ((JObject_2) c.get(3)).getTop());
		pg.removeAllItems();
		// removeAllItems empties every block but keeps the blocks themselves.
		assertFalse(pg.fusionFull() || ((FusionItemBlock) c.get(0)).hasItem() || ((FusionItemBlock) c.get(3)).hasItem());
	}

	@Test
	public void messagesEnterOneByOneAndFade() throws Exception {
		Player p = new Player(100);
		try {
			// Waits until the startup messages are gone, so only the three sent here are seen.
			while (!p.messages().isEmpty())
				p.run(100);
			p.tap(700, 504);
			p.run(1000);
			// The tap must have opened the black market screen, so the messages are drawn on top
			// of it.
			assertTrue(p.top() instanceof BlackMarketScreen);
			for (String s : "一 二 三".split(" "))
				MessageBox.getInstance().sendMessage(s);
			Object box = Player.field(MessageBox.class, null, "instance");
			Object send = Player.field(box.getClass(), box, "sendModule");
			Vector<?> r = (Vector<?>) Player.field(send.getClass(), send, "render");
			long[] t = new long[3];
			// Records the module's timecount each time a new message joins the render list.
			for (int n = 0; n < 3;) {
				p.run(10);
				if (r.size() > n)
					t[n++] = (Long) Player.field(send.getClass(), send, "timecount");
			}
			// Each message enters more than 300 time units after the one before it.
			assertTrue(t[1] - t[0] > 300 && t[2] - t[1] > 300);
			assertEquals("[一, 二, 三]", p.messages().toString());
			// 画在黑市之上：消息右侧橙色的装饰图
			Message m = (Message) r.get(2);
			p.run(100);
			// The pixel 16 px right of the message must be orange: red above 150 and blue below
			// 80.
			int c = p.screen().getPixel(m.getRight() + 16, m.getMiddleY());
			assertTrue((c >> 16 & 255) > 150 && (c & 255) < 80);
			int y = m.getMiddleY(), a = (Integer) Player.field(Message.class, m, "alpha");
			p.run(500);
			// Half a second later the message has risen and its alpha has dropped.
			assertTrue(m.getMiddleY() < y && (Integer) Player.field(Message.class, m, "alpha") < a);
			p.run(5000);
			// After five more seconds every message is gone.
			assertTrue(p.messages().isEmpty());
		} finally {
			p.stop();
		}
	}
}
