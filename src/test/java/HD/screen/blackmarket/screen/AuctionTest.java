package HD.screen.blackmarket.screen;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import HD.data.instance.Cargo;
import HD.screen.blackmarket.BlackMarketScreen;
import HD.screen.blackmarket.CargoInfoLinearFrame;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.service.ASSETS;
import JObject.JList;
import main.GameManage;
import map.MapManage;
import npc.Role;
import ysj.main.GameTestRunner;
import ysj.main.Player;

/** 拍卖场：从开始界面的黑市打开，经替身服务器 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionTest {
	Player p;
	AuctionScreen a;

	@After
	public void stop() {
		p.stop();
	}

	/** 启动，可换角色，点黑市（拍卖页） */
	void open(int gems, Role r) throws Exception {
		p = new Player(gems);
		// The role is swapped after Player has started but before the black market is tapped, so
		// the screen reads this role's level when it opens; lockedBelowOpenLevel uses level 5
		// here.
		if (r != null)
			MapManage.role = r;
		// Taps the black market button on the start screen, then waits long enough for the first
		// page to come back from the server.
		p.tap(700, 504);
		p.run(1000);
		// The top module is the black market frame, and its screen field holds the auction page.
		a = (AuctionScreen) Player.get(p.top(), "screen");
	}

	Vector<Cargo> rows() throws Exception {
		Vector<Cargo> v = new Vector<Cargo>();
		// Every element of the cargo list is a CargoInfoLinearFrame, so the cast lets the Cargo
		// behind each row be collected in display order.
		JList l = (JList) Player.get(a, "cargoArea", "list");
		for (int i = 0; i < l.size(); i++)
			v.add(((CargoInfoLinearFrame) l.elementAt(i)).getCargo());
		return v;
	}

	String names() throws Exception {
		String s = "";
		// Each name is followed by a space, so expected strings in the tests end with a trailing
		// space.
		for (Cargo c : rows())
			s += c.getName() + " ";
		return s;
	}

	/** 搜索类型、一级类型、标签、页码 */
	String state() throws Exception {
		Object d = Player.get(a, "data");
		// The result is search type, first-level type, label and page digits joined by spaces; for
		// example, tapping the second label gives "3 1 1 1".
		return Player.get(d, "seachType") + " " + Player.get(d, "type1") + " " + Player.get(d, "label") + " " + Player.get(a, "cargoArea", "page", "number", "digits");
	}

	/** 点一行，购买，确定 */
	void buy(int y) throws Exception {
		p.tap(600, y);
		confirm();
	}

	void confirm() throws Exception {
		// The first tap presses the buy button in the cargo info dialog and the second confirms
		// the request; the 500 ms run lets the server's answer be handled.
		p.tap(540, 340);
		p.tap(430, 316);
		p.run(500);
	}

	@Test
	public void openListsFirstPageOfAll() throws Exception {
		open(5000, null);
		JList labels = (JList) Player.get(a, "labelList", "list");
		assertEquals(14, labels.size());
		assertEquals("所有商品", Player.get(labels.elementAt(0), "text"));
		assertEquals(true, Player.get(labels.elementAt(0), "selected"));
		assertEquals(false, Player.get(labels.elementAt(1), "selected"));
		// The page first opens with search type 1, type1 0, label 0 (all goods) and page 1.
		assertEquals("1 0 0 1", state());
		assertEquals(20, rows().size());
		Cargo c = rows().get(0);
		assertEquals("回春丹 张三 50 1天", c.getName() + " " + c.getSeller() + " " + c.getPrice() + " " + c.getTimeleftToString());
		assertNotNull(c.getIcon());
		assertTrue(a.finish());
	}

	/** 标签 0 列出全部（类型 1），其他标签按类型搜索（类型 3，type1 = 标签）；再点选中的标签不再搜索 */
	@Test
	public void labelSearchesItsCategory() throws Exception {
		open(5000, null);
		// y 167 is the second label, one row below all goods at y 125.
		p.tap(128, 167);
		p.run(500);
		assertEquals("3 1 1 1", state());
		assertEquals("回春丹 大还丹 清心散 经验药水 ", names());
		p.tap(128, 125);
		p.run(500);
		assertEquals("1 0 0 1", state());
		// A new search replaces the data object, so assertSame after tapping the already selected
		// label shows that no search was sent.
		Object d = Player.get(a, "data");
		p.tap(128, 125);
		p.run(500);
		assertSame(d, Player.get(a, "data"));
	}

	@Test
	public void searchByKeyword() throws Exception {
		open(5000, null);
		p.tap(900, 76);
		p.type("剑");
		p.run(500);
		assertEquals("2 0 14 1", state());
		assertEquals("锻造图谱·剑 青锋剑 玄铁重剑 ", names());
		Object d = Player.get(a, "data");
		p.tap(900, 76);
		// A keyword of only spaces is not searched: data keeps its identity and the three sword
		// rows stay.
		p.type("  ");
		p.run(500);
		assertSame(d, Player.get(a, "data"));
		assertEquals(3, rows().size());
	}

	/** 按钮与拖过底部、顶部翻页；不满 20 条的页是最后一页，第 1 页不再上翻 */
	@Test
	public void paging() throws Exception {
		open(5000, null);
		// x 800 is next page and x 700 is previous page.
		p.tap(800, 76);
		p.run(500);
		assertEquals("1 0 0 2", state());
		assertEquals(6, rows().size());
		p.tap(800, 76);
		// Page 2 has 6 rows, fewer than 20, so it is the last; the second tap only shows the
		// message and start stays at 20, which is 1 × 20.
		assertTrue(p.messages().contains("已经是最后一页了"));
		assertEquals(20, Player.get(a, "data", "start"));
		p.tap(700, 76);
		p.run(500);
		// The second tap is on page 1, where paging up does nothing, so start returns to 0 and not
		// below.
		p.tap(700, 76);
		p.run(500);
		assertEquals("1 0 0 1", state());
		assertEquals(0, Player.get(a, "data", "start"));
		for (int i = 0; i < 5; i++)
			p.drag(600, 380, 600, 110);
		p.run(500);
		assertEquals("1 0 0 2", state());
		// Dragging down from near the top pulls past the top edge and loads the previous page.
		p.drag(600, 150, 600, 400);
		p.run(500);
		assertEquals("1 0 0 1", state());
		assertEquals(20, rows().size());
	}

	@Test
	public void cargoInfo() throws Exception {
		open(5000, null);
		// Tapping the row at y 200 opens the cargo info dialog for that row, which becomes the top
		// module s.
		p.tap(600, 200);
		Object s = p.top();
		// ¤ followed by six hex digits is a colour marker inside the title text.
		assertEquals("¤3399ff大还丹¤ffffff x5", Player.get(s, "plate", "title", "context", "text"));
		assertEquals(2, Player.get(s, "plate", "title", "level", "stars"));
		assertEquals("药品 · Lv20", Player.get(s, "plate", "context", "titleContext", "text"));
		assertEquals("消耗品类道具，20级可用", Player.get(s, "plate", "context", "explain", "text"));
		assertEquals("120", Player.get(s, "plate", "bottom", "price", "price"));
		p.tap(420, 340);
		p.run(500);
		assertEquals("大还丹", Player.get(p.top(), "name"));
		// Tapping the corner closes the item info screen and brings back s; the tap at 308, 418
		// then closes s itself.
		p.tap(50, 50);
		assertSame(s, p.top());
		p.tap(308, 418);
		assertTrue(p.top() instanceof BlackMarketScreen);
	}

	@Test
	public void buySucceeds() throws Exception {
		open(5000, null);
		buy(200);
		assertTrue(p.messages().contains("购买成功"));
		// The row at y 200 costs 120 (see cargoInfo), so 5000 − 120 = 4880 on the server and in
		// the client's gem count.
		assertEquals(4880, p.server.getGems());
		assertEquals(4880, ASSETS.getGem());
		assertTrue(p.server.bagCode("大还丹") > 0);
		// The bought row leaves the list and the page is filled back up to 20.
		assertFalse(names().contains("大还丹"));
		assertEquals(20, rows().size());
	}

	/** 3 宝石不足，1 商品已被别人买走，2 自己的商品买不了 */
	@Test
	public void buyFails() throws Exception {
		open(100, null);
		// With only 100 gems, the row at y 328 costs more than the player has, so the
		// not-enough-gem screen opens in place of a purchase.
		buy(328);
		assertTrue(p.top() instanceof NotEnoughGemScreen);
		p.tap(480, 350);
		p.tap(600, 136);
		// The first row is sold on the server after it was selected but before the purchase is
		// confirmed, so the server answers that the goods no longer exist.
		p.server.sellToOther(rows().get(0).getCode());
		confirm();
		assertTrue(p.messages().contains("商品不存在"));
		// Writes the bag code of the iron ore, 10 and a fixed int, then sends them as packet -61,
		// so the iron ore search below finds a row whose seller is the test player.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(p.server.bagCode("铁矿石"));
		d.writeInt(10);
		d.writeInt(0x01020000);
		GameManage.net.sendData((byte) -61, b.toByteArray());
		p.tap(900, 76);
		p.type("铁矿石");
		p.run(500);
		assertEquals("测试玩家", rows().get(1).getSeller());
		// Buying one's own goods fails, and the gem count stays at the starting 100.
		buy(200);
		assertTrue(p.messages().contains("购买失败"));
		assertEquals(100, p.server.getGems());
	}

	/** 199：列出的商品被别人买走，标为已出售，点它只提示 */
	@Test
	public void soldCargoIsMarked() throws Exception {
		open(5000, null);
		Cargo c = rows().get(0);
		// The run lets the server's push about the sale reach the client, which marks the listed
		// cargo as sold.
		p.server.sellToOther(c.getCode());
		p.run(300);
		assertTrue(c.hasSelled());
		p.tap(600, 136);
		assertTrue(p.messages().contains("该商品已出售"));
		assertTrue(p.top() instanceof BlackMarketScreen);
	}

	/** 角色等级低于功能 8 的开放等级：只有提示，点哪里都没有反应 */
	@Test
	public void lockedBelowOpenLevel() throws Exception {
		// At level 5 the page shows only the opening requirement, has no cargo area, and leaves no
		// dialog or other module after taps.
		open(5000, new Role(10001, "测试玩家", 5, false));
		assertEquals("角色达到10级开启", Player.get(a, "request", "text"));
		assertNull(Player.get(a, "cargoArea"));
		assertEquals(false, Player.get(p.top(), "loading"));
		p.tap(600, 136);
		p.tap(900, 76);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(p.top() instanceof BlackMarketScreen);
	}
}
