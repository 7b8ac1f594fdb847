/*
 * Tests for the engine layer without the game screens. The first test runs Connection against a
 * local ServerSocket, checking outgoing frames and how dispatch hands incoming frames to NetReply
 * handlers by key. The second paints CString into an image to check colour markers and line
 * wrapping. The last drags a JList by hand to check scrolling, hit testing and the order of top
 * and bottom events.
 */
package main;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.io.*;
import java.net.*;

import javax.microedition.lcdui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import HD.tool.CString;
import HD.tool.Config;
import JObject.JList;
import JObject.JObject_2;
import netPack.*;
import ysj.main.GameTestRunner;

/** 引擎层：连接的帧与按键分发、CString 的颜色标记与折行、JList 的滚动与顶底事件 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	@Test
	public void connectionFramesAndDispatch() throws Exception {
		// Port 0 lets the system choose a free port, and the backlog of 1 is enough for the single
		// client.
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Connection c = new Connection("127.0.0.1", ss.getLocalPort());
		c.open();
		Socket s = ss.accept();
		// Each frame is one type byte, an int length and the payload, so the two bytes 7 and 8
		// read back as the short 0x708.
		c.sendData((byte) -60, new byte[] { 7, 8 });
		c.sendData((byte) 43);
		DataInputStream in = new DataInputStream(s.getInputStream());
		assertEquals(-60, in.readByte());
		assertEquals(2, in.readInt());
		assertEquals(0x708, in.readShort());
		assertEquals(43, in.readByte());
		assertEquals(0, in.readInt());
		StringBuffer got = new StringBuffer();
		c.addReply(reply("196", "a", got));
		c.addReply(reply("196", "b", got));
		c.addReply(reply("5", "x", got));
		c.removeReply("5");
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		// Each row is a frame type followed by its payload bytes, and the length written is
		// r.length − 1.
		int[][] f = { { 196, 1 }, { 5, 2 }, { 9, 3 }, { 196, 4, 4 } };
		for (int[] r : f) {
			out.writeByte(r[0]);
			out.writeInt(r.length - 1);
			for (int i = 1; i < r.length; i++)
				out.writeByte(r[i]);
		}
		out.flush();
		Thread.sleep(500);
		// Frames received before dispatch are not handled yet; handlers run only when dispatch is
		// called on this thread.
		assertEquals("", got.toString());
		c.dispatch();
		// 196 交给后加的 b；5 已移除、9 无处理者，丢弃
		assertEquals("b11b24", got.toString());
		c.close();
		ss.close();
	}

	static NetReply reply(final String key, final String tag, final StringBuffer got) {
		return new NetReply() {
			public String getKey() {
				return key;
			}

			public void readData(ByteArrayInputStream b) {
				// Appends tag, bytes available and the first byte, so frame 196 with payload 4, 4
				// adds "b24".
				got.append(tag).append(b.available()).append(b.read());
			}
		};
	}

	@Test
	public void cstringMarkersAndWrap() {
		Font f = Config.FONT_18;
		// The marker ¤ff0000 switches the rest to red and takes no width, so the width equals four
		// plain characters.
		CString s = new CString(f, "中中\u00a4ff0000中中");
		assertEquals(new CString(f, "中中中中").getWidth(), s.getWidth());
		s.setInsideColor(0x00ff00);
		Image img = Image.createImage(s.getWidth(), s.getHeight());
		s.paint(img.getGraphics());
		Bitmap b = img.getBitmap();
		// Only pixels with alpha above 128 are counted; a pixel counts as green when its green
		// channel beats its red one.
		int[] n = new int[4]; // 左绿、左红、右绿、右红
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				int c = b.getPixel(x, y);
				if (c >>> 24 > 128)
					n[(x < b.getWidth() / 2 ? 0 : 2) + ((c >> 8 & 255) > (c >> 16 & 255) ? 0 : 1)]++;
			}
		// The first half is drawn in the inside colour 0x00ff00 and the half after the marker in
		// red, with no mixing.
		assertTrue(n[0] > 0 && n[1] == 0 && n[2] == 0 && n[3] > 0);
		int cw = f.charWidth('中');
		// A width of 4 characters plus 1 px fits four per line, so the ten characters wrap into 3
		// lines; the last argument is the gap between lines.
		CString w = new CString(f, "中中中\u00a4ff0000中中中中中中中", cw * 4 + 1, 3);
		assertEquals(cw * 4, w.getWidth());
		// Three lines of font height plus two gaps of 3.
		assertEquals(3 * f.getHeight() + 2 * 3, w.getHeight());
	}

	@Test
	public void listScrollsAndEdgeEvents() {
		final StringBuffer ev = new StringBuffer();
		// Ten options of height 50 make 500 px of content in a 200 px view, so the furthest scroll
		// is 300.
		JList l = new JList(100, 200) {
			protected void beTopEvent() {
				ev.append('T');
			}

			protected void beBottomEvent() {
				ev.append('B');
			}
		};
		for (int i = 0; i < 10; i++)
			l.addOption(new JObject_2() {
				{
					initialization(0, 0, 100, 50, 20);
				}

				public void paint(Graphics g) {
				}
			});
		l.position(0, 0, 20);
		// Dragging from 190 to 40 scrolls by 150, which passes no edge, and point y 10 then falls
		// at content y 160, inside the fourth option (150 to 200).
		drag(l, 190, 40);
		assertEquals("", ev.toString());
		assertSame(l.elementAt(3), l.getObject(50, 10));
		drag(l, 190, -10); // 拉到 350，过底 300 + 40
		// Painting lets the list spring back from past the bottom to its limit of 300.
		Graphics g = Image.createImage(100, 200).getGraphics();
		for (int i = 0; i < 4; i++)
			l.paint(g);
		assertEquals(300, l.getMoveHeight());
		drag(l, 0, 320); // 拉到 -20，未过 40
		drag(l, 0, 30); // 拉到 -50
		assertEquals("BT", ev.toString());
	}

	static void drag(JList l, int y1, int y2) {
		// One press, one drag step and a release at the same x.
		l.pointerPressed(50, y1);
		l.pointerDragged(50, y2);
		l.pointerReleased(50, y2);
	}
}
