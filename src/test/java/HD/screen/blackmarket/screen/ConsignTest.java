package HD.screen.blackmarket.screen;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import HD.screen.blackmarket.CargoInfoLinearFrame;
import HD.screen.blackmarket.CargoInfoLinearShortFrame;
import HD.service.ASSETS;
import JObject.JList;
import map.MapManage;
import ysj.main.GameTestRunner;
import ysj.main.Player;

/** 黑市的委托分页：从开始界面点黑市、委托，经替身服务器 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsignTest {
	Player p;
	ConsignScreen cs;

	/**
	 * Looks up the field only on the object's own class, unlike Player.get, which also searches
	 * superclasses.
	 */
	static void set(Object o, String name, Object v) throws Exception {
		java.lang.reflect.Field fd = o.getClass().getDeclaredField(name);
		fd.setAccessible(true);
		fd.set(o, v);
	}

	@After
	public void stop() {
		p.stop();
	}

	void open() throws Exception {
		p = new Player(5000);
		p.tap(700, 504);
		p.run(1000);
		// 238, 496 is the consign tab in the black market's bottom bar, and the longer wait covers
		// loading both the bag and the player's listings.
		p.tap(238, 496);
		p.run(1500);
		cs = (ConsignScreen) Player.get(p.top(), "screen");
	}

	int bag() throws Exception {
		return ((Vector<?>) Player.get(cs, "propsPlate", "list", "items")).size();
	}

	JList rows() throws Exception {
		return (JList) Player.get(cs, "consignListPlate", "list");
	}

	Object count() throws Exception {
		return Player.get(cs, "consignListPlate", "amounts", "text");
	}

	/** 点背包第 i 格（第一行），填价格与天数；ok 为真时按委托 */
	void fill(int i, String price, String days, boolean ok) throws Exception {
		// Bag cells in the first row are 76 px apart starting at x 604, so cell 4 is at x 908; the
		// tap at 497, 236 opens the price dialog.
		p.tap(604 + i * 76, 144);
		p.tap(497, 236);
		p.type(price);
		// The days field is left at its default unless a value other than 1 is wanted.
		if (!days.equals("1")) {
			p.tap(497, 288);
			p.type(days);
		}
		if (ok)
			tell(550, 355);
	}

	void tell(int x, int y) throws Exception {
		p.tap(x, y);
		p.run(400);
	}

	String top() throws Exception {
		return p.top().getClass().getSimpleName();
	}

	/** 打开：背包道具、自己的委托（没有时为空）与 [n/5]，会员为 /15 */
	@Test
	public void openShowsBagAndOwnCargos() throws Exception {
		open();
		assertEquals(6, bag());
		assertTrue(rows().isEmpty());
		assertEquals("[0/5]", count());
		set(MapManage.role, "vip", true);
		p.tap(85, 496);
		p.run(1000);
		p.tap(238, 496);
		p.run(1500);
		cs = (ConsignScreen) Player.get(p.top(), "screen");
		assertEquals("[0/15]", count());
	}

	/** 委托装备：详情、委托成功后列表、背包与宝石都刷新，分类按部位 */
	@Test
	public void consignItem() throws Exception {
		open();
		fill(4, "800", "1", false);
		assertEquals("PropConsignScreen", top());
		// 410, 355 opens item details from the consign dialog; 480, 20 closes them and returns to
		// the consign dialog.
		tell(410, 355);
		assertEquals("ItemInfoScreenData", top());
		p.tap(480, 20);
		set(p.server, "gems", 4321);
		tell(550, 355);
		p.run(800);
		assertTrue(p.messages().contains("委托成功"));
		// The market grows from 26 goods (20 + 6) to 27, and the new entry gets category 5 from
		// the equipment's part.
		assertEquals(27, p.server.getMarketSize());
		assertEquals(5, Player.get(((Vector<?>) Player.get(p.server, "market")).lastElement(), "category"));
		assertTrue(rows().elementAt(0) instanceof CargoInfoLinearShortFrame);
		assertEquals("[1/5]", count());
		// The consigned item leaves the bag, 6 − 1 = 5.
		assertEquals(5, bag());
		assertEquals(4321, ASSETS.getGem());
	}

	/** 下架：货物 → 取消 → 确定，道具回到背包 */
	@Test
	public void pullOff() throws Exception {
		open();
		fill(4, "800", "1", true);
		p.run(500);
		// 270, 144 is the first own cargo row, 540, 340 its cancel button and 430, 326 the confirm
		// in the pull-off request.
		tell(270, 144);
		assertEquals("CargoInfoScreen", top());
		tell(540, 340);
		assertEquals("PullOffRequest", top());
		tell(430, 326);
		p.run(600);
		assertEquals(6, p.server.getBagSize());
		assertEquals(6, bag());
		assertTrue(rows().isEmpty());
	}

	/** 199 标出已卖出：之后再下架为“操作失败”，点它说“该商品已出售” */
	@Test
	public void soldCargo() throws Exception {
		open();
		fill(4, "800", "1", true);
		p.run(500);
		tell(270, 144);
		// Sells the listed cargo to someone else on the server, so the pull-off below fails and
		// later taps on the row only show the sold message.
		assertTrue(p.server.sellToOther(((CargoInfoLinearFrame) rows().elementAt(0)).getCargo().getCode()));
		p.run(300);
		tell(540, 340);
		tell(430, 326);
		assertTrue(p.messages().contains("操作失败"));
		tell(270, 144);
		assertTrue(p.messages().contains("该商品已出售"));
		assertEquals("BlackMarketScreen", top());
	}

	/** 委托的各种拒绝（替身服务器算出的状态）与道具类型到委托分类的对应 */
	@Test
	public void refusalsAndCategories() throws Exception {
		open();
		// Each entry is bag cell, price, days and expected message, for example cell 3 is a bound
		// item, price 0 is refused, and 2 days is refused for a non-member.
		String[] bad = { "3,50,1,该物品已绑定", "0,0,1,委托商品失败", "0,100,2,非会员用户委托天数只可为一天" };
		for (String b : bad) {
			String[] a = b.split(",");
			fill(Integer.parseInt(a[0]), a[1], a[2], true);
			assertTrue(b, p.messages().contains(a[3]));
		}
		// The dialog is filled first and the item is removed from the server's bag before
		// confirming; it is put back at index 0 so later counts still see 6 items.
		fill(0, "100", "1", false);
		@SuppressWarnings("unchecked") Vector<Object> bagOf = (Vector<Object>) Player.get(p.server, "bag");
		Object gone = bagOf.remove(0);
		tell(550, 355);
		assertTrue(p.messages().contains("该道具不存在"));
		bagOf.add(0, gone);
		// Giving five existing market goods this role's name as seller fills the non-member limit
		// of 5, so the next consign is refused.
		for (Object c : ((Vector<?>) Player.get(p.server, "market")).subList(0, 5))
			set(c, "seller", MapManage.role.getName());
		fill(0, "100", "1", true);
		assertTrue(p.messages().contains("上架货物数量已达上限"));
		assertEquals(6, p.server.getBagSize());
		// getType is private and takes type and part; in the table, category 13 is reached by type
		// 7 with part 0 or 24 and also by types 4 and 50.
		Method m = ConsignScreen.class.getDeclaredMethod("getType", int.class, int.class);
		m.setAccessible(true);
		// 类型,部位,分类
		String map = "1,0,1 2,0,1 33,0,1 3,0,2 9,0,2 19,0,3 24,0,3 25,0,4 32,0,4 37,0,4 42,0,4 7,1,5 7,3,5 7,4,6 7,6,6 "
				+ "7,7,7 7,9,7 7,10,8 7,13,8 7,14,9 7,15,9 7,16,10 7,17,10 7,18,11 7,19,11 7,20,12 7,23,12 7,0,13 7,24,13 4,0,13 50,0,13";
		for (String t : map.split(" ")) {
			String[] a = t.split(",");
			assertEquals(t, Integer.parseInt(a[2]), m.invoke(cs, Integer.parseInt(a[0]), Integer.parseInt(a[1])));
		}
	}
}
