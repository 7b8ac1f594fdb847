/*
 * Builds the auction-house screen: a column of fourteen category labels, a paged list of goods,
 * and search and paging buttons, or only a closed-feature notice when RestrictLogic.isOpen(8) is
 * false. Choosing a label or entering a keyword replaces the data field with a new Data, whose
 * constructor sends a search request at once. The SeachReply it registers parses the returned
 * goods, hands them to CargoArea.init and sets Data.finish, which logic() copies into the screen's
 * own finish flag on the next paint. Tapping a listed item opens InfoRequestScreen, where the buy
 * button asks for confirmation, sends the item code and, on success, re-runs the current search. A
 * separate HasSelledReply marks listed items as sold when a matching code arrives.
 */
package HD.screen.blackmarket.screen;

import AndroidInput.AndroidInput_2;
import AndroidInput.InputAction;

import HD.data.ItemData;
import HD.data.instance.Cargo;
import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.messagebox.MessageBox;
import HD.restrict.Request;
import HD.restrict.RestrictLogic;
import HD.screen.RequestScreen;
import HD.screen.blackmarket.CargoInfoLinearFrame;
import HD.screen.component.ButtonArea;
import HD.screen.component.GlassButton;
import HD.screen.component.InfoPlate;
import HD.screen.component.JLabel;
import HD.screen.component.LagerGlassButton;
import HD.screen.component.StarLevel;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.BlacMarketItemInfo;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.service.ASSETS;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.fitting.GemPrice;
import HD.ui.fitting.PropIcon;
import HD.ui.object.button.JButton;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.object.number.NumberP;

import JObject.ImageObject;
import JObject.JList;
import JObject.JObject_2;
import JObject.PreciseList;

import android.widget.EditText;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import other.JSlipC;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

/**
 * 拍卖场
 */
public class AuctionScreen extends JObject_2 implements Screen {
	/**
	 * Current query; null between reload() and the assignment that follows it, and replaced on
	 * every label change or keyword search, so the paging paths check it for null.
	 */
	private Data data;
	private ScreenEventConnect sec;

	private Image title;
	/** 按钮区 */
	private ButtonArea btnArea;
	/** 上一页按钮 */
	private BlackButton pageupBtn;
	/** 下一页按钮 */
	private BlackButton pagedownBtn;
	private LabelList labelList;
	private CargoArea cargoArea;
	/** 警告提示 */
	private CString tip;

	private Request request;
	/**
	 * True at once when the feature is closed, otherwise set by logic() once the current Data
	 * reports its page loaded; reload() and refresh() clear it again.
	 */
	private boolean finish;

	/**
	 * In the closed branch btnArea, labelList and cargoArea stay null; every pointer handler
	 * returns early because request is then non-null, and paint only draws the notice.
	 */
	public AuctionScreen(ScreenEventConnect sec, int x, int y, int w, int h, int anchor) {
		initialization(x, y, w, h, anchor);
		this.sec = sec;
		title = getImage("screen_title_auction_larger.png", 5);
		if (RestrictLogic.isOpen(8)) {
			btnArea = new ButtonArea();
			pageupBtn = new PageUpBtn();
			pagedownBtn = new PageDownBtn();
			btnArea.addButton(new SearchBtn());
			btnArea.addButton(pagedownBtn);
			btnArea.addButton(pageupBtn);
			// Registered once for the screen; unlike SeachReply its readData does not remove
			// itself, so it keeps marking items for as long as it stays registered.
			GameManage.net.addReply(new HasSelledReply());

			// Building the label list runs the first label's action, so the initial all-goods
			// query is already sent here.
			labelList = new LabelList(256, 320);
			cargoArea = new CargoArea(680, 340);
			tip = new CString(Config.FONT_14,
					"拍卖交易成功之后，将返还买家一半的交易税。¤E3170D（交易税费为商品价值的20%）");
			tip.setInsideColor(0xffff00);
		} else {
			request = new Request("该功能尚未开启！", RestrictLogic.getCloseText(8));
			finish = true;
		}
	}

	/**
	 * 重载当前模块
	 */
	private void reload() {
		// Unlike refresh(), drops the query object entirely, so callers assign a new Data right
		// after; Label.action and the keyword search both do.
		sec.reload();
		finish = false;
		data = null;
	}

	/**
	 * Called from Data.send before every request, so the screen reads as loading until the next
	 * SeachReply sets Data.finish again. While a Data is still being constructed the data field
	 * holds the previous value (null after reload()), so then only the screen flag is cleared.
	 */
	public void refresh() {
		finish = false;
		sec.reload();
		if (data != null) {
			data.finish = false;
		}
	}

	public void paint(Graphics g) {
		g.drawImage(title, getLeft() + 128, getTop() + 54, Graphics.HCENTER | Graphics.VCENTER);
		if (request == null) {
			// Anchored by its bottom-right corner 16 px in from the right edge and at top + 96, 8
			// px above where the label list and goods area start at top + 104, so the buttons sit
			// in the header band.
			btnArea.position(getRight() - 16, getTop() + 96, Graphics.RIGHT | Graphics.BOTTOM);
			btnArea.paint(g);
			labelList.position(getLeft(), getTop() + 104, Graphics.LEFT | Graphics.TOP);
			labelList.paint(g);
			cargoArea.position(getRight() - 16, getTop() + 104, Graphics.RIGHT | Graphics.TOP);
			cargoArea.paint(g);
			// 只有官方渠道显示警告
			if (Config.isOfficialChannel()) {
				tip.position(btnArea.getLeft(), btnArea.getTop() - 4, Graphics.LEFT | Graphics.BOTTOM);
				tip.paint(g);
			}
			// Polled each frame here, so finish() turns true only on the first paint after the
			// reply has been parsed.
			logic();
		} else {
			request.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			request.paint(g);
		}
	}

	/**
	 * A press goes only to the first component under the pointer, in this order; release and drag
	 * go to every component so each can clear its own pushed state even if the finger moved off
	 * it.
	 */
	public void pointerPressed(int x, int y) {
		if (request != null) {
			return;
		}
		if (btnArea.collideWish(x, y)) {
			btnArea.pointerPressed(x, y);
		} else if (cargoArea.collideWish(x, y)) {
			cargoArea.pointerPressed(x, y);
		} else if (labelList.collideWish(x, y)) {
			labelList.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (request != null) {
			return;
		}
		btnArea.pointerReleased(x, y);
		cargoArea.pointerReleased(x, y);
		labelList.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (request != null) {
			return;
		}
		cargoArea.pointerDragged(x, y);
		labelList.pointerDragged(x, y);
	}

	/**
	 * Latches: once true it stays true until reload() or refresh() clears it.
	 */
	private void logic() {
		if (!finish) {
			if (data != null && data.finish) {
				finish = true;
			}
		}
	}

	public boolean finish() {
		return finish;
	}

	public void released() {
	}

	/**
	 * 商品类型名称
	 */
	private String getTypeName(int type) {
		// Cases 0 to 13 match the fourteen labels LabelList creates, and the Label constructor is
		// the only caller; any other value gives an empty string.
		switch (type) {
		case 0:
			return "所有商品";
		case 1:
			return "消耗品";
		case 2:
			return "材料";
		case 3:
			return "配方";
		case 4:
			return "特殊";
		case 5:
			return "剑";
		case 6:
			return "弓";
		case 7:
			return "杖";
		case 8:
			return "副手";
		case 9:
			return "头盔";
		case 10:
			return "铠甲";
		case 11:
			return "鞋子";
		case 12:
			return "饰品";
		case 13:
			return "其他";
		default:
			return "";
		}
	}

	/// ///////////////////////////////////////////////////////////////////////////////////////////
	private class HasSelledReply implements NetReply {
		public String getKey() {
			return String.valueOf(199);
		}

		/**
		 * The payload is a single long item code; a code not on the current page is ignored, and
		 * cargoArea is null when the feature is closed.
		 */
		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream dis = new GameDataInputStream(bais);
				long code = dis.readLong();
				if (cargoArea != null) {
					Cargo cargo = cargoArea.getOption(code);
					if (cargo != null) {
						// The sold flag makes List.pointerReleased show a message instead of
						// opening the detail screen.
						cargo.setHasSelled(true);
					}
				}
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自动维护数据的数据类
	 */
	private class Data {
		/** 商品 */
		private Vector cargos;
		/** 数据加载完成 */
		public boolean finish;
		/** 分页大小 */
		private final int PAGE_SIZE = 20;
		/** 当前标签 */
		private int label;
		/** 当前页起始位置 */
		private int start;
		/** 1所有商品 2按关键字搜索商品 3按类型搜索商品 */
		private int seachType;
		/** 按照类型搜索 */
		private int type1, type2, type3;
		/** 关键词 */
		private String keyword;

		/**
		 * 默认构造函数
		 * 
		 * @param label 标签
		 */
		public Data(int label) {
			// Each constructor sends immediately, so constructing a Data is what starts a query;
			// start stays 0, so every new query begins on page one.
			this.label = label;
			this.seachType = 1;
			this.send(seachType);
		}

		/**
		 * 默认构造函数 用指定的商品类型构造
		 * 
		 * @param label 标签
		 * @param type1 一级类型
		 * @param type2 二级类型
		 * @param type3 三级类型
		 */
		public Data(int label, int type1, int type2, int type3) {
			this.label = label;
			this.seachType = 3;
			this.type1 = type1;
			this.type2 = type2;
			this.type3 = type3;
			this.send(seachType);
		}

		/**
		 * 默认构造函数 用指定的关键字构造
		 * 
		 * @param label 标签
		 * @param keyword 关键字
		 */
		public Data(int label, String keyword) {
			this.label = label;
			this.seachType = 2;
			this.keyword = keyword;
			this.send(seachType);
		}

		/**
		 * 上一页
		 */
		public void pageup() {
			// Clamped at zero: from start 40 this gives 20 (page 2); from start 0 it stays 0 (page
			// 1).
			start = Math.max(0, start - PAGE_SIZE);
			if (getPage() > 0) {
				send(seachType);
			}
		}

		/**
		 * 下一页
		 */
		public void pagedown() {
			// A page shorter than PAGE_SIZE is taken as the last one, e.g. 13 items on the current
			// page stops here; a full 20-item page advances start by 20 even when no more items
			// follow. Before any reply arrives cargos is null and paging proceeds.
			if (cargos != null && cargos.size() < PAGE_SIZE) {
				OutMedia.playVoice((byte) 0, 1);
				MessageBox.getInstance().sendMessage("已经是最后一页了");
				return;
			}
			start += PAGE_SIZE;
			send(seachType);
		}

		/**
		 * 获取当前页
		 * 
		 * @return 当前页
		 */
		public int getPage() {
			// Start 0 gives page 1, start 20 page 2, start 40 page 3.
			return start / PAGE_SIZE + 1;
		}

		/**
		 * Request layout: search-type byte; then the keyword as UTF for type 2, or three type
		 * bytes for type 3, while type 1 adds nothing; then start and page size as ints, sent
		 * under command -60. A new SeachReply is registered before sending, so a handler is in
		 * place when the answer comes.
		 */
		private void send(int seachType) {
			// 界面数据重置
			AuctionScreen.this.refresh();
			// 数据传送
			try {
				GameManage.net.addReply(new SeachReply());
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GameDataOutputStream dos = new GameDataOutputStream(bos);
				dos.writeByte(seachType);
				switch (seachType) {
				case 2:
					dos.writeUTF(keyword);
					break;
				case 3:
					dos.writeByte(type1);
					dos.writeByte(type2);
					dos.writeByte(type3);
					break;
				}
				dos.writeInt(start);
				dos.writeInt(PAGE_SIZE);
				// This local byte array shadows the screen's data field only inside this method.
				byte[] data = bos.toByteArray();
				bos.close();
				dos.close();
				GameManage.net.sendData((byte) -60, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 刷新数据
		 */
		public void refresh() {
			// Re-runs the current query with the same type and start, so after a purchase the same
			// page is requested again.
			send(seachType);
		}

		/**
		 * 搜索商品的回应，返回符合条件的商品信息
		 */
		private class SeachReply implements NetReply {
			public String getKey() {
				return String.valueOf(196);
			}

			public void readData(ByteArrayInputStream bais) {
				// Replaced before parsing, so pagedown() judges the newest page. If parsing fails
				// midway, cargos keeps the items read so far, but cargoArea is not updated and
				// finish stays false.
				cargos = new Vector();
				// Removed on the first reply, so each handler answers only once; send() registers
				// a fresh one for every request.
				GameManage.net.removeReply(getKey());
				try {
					GameDataInputStream dis = new GameDataInputStream(bais);
					int size = dis.readInt();
					// Fields must be read in exactly this order and width; one mismatch shifts
					// every later field and record.
					for (int i = 0; i < size; i++) {
						// 商品编号
						long code = dis.readLong();
						// 卖家
						String seller = dis.readUTF();
						// 售价
						int price = dis.readInt();
						// 剩余的时间
						long timeLeft = dis.readLong();
						// 名称
						String name = dis.readUTF();
						// 描述
						String explain = dis.readUTF();
						byte type = dis.readByte();
						// readByte is signed, so the mask maps it to 0–255, e.g. byte -1 gives
						// 255; level below is read the same way.
						int id = dis.readByte() & 0xff;
						short amounts = dis.readShort();
						int iconCode = dis.readInt();
						byte function = dis.readByte();
						byte grade = dis.readByte();
						short buffId = dis.readShort();
						// 等级
						int level = dis.readByte() & 0xff;
						// 制造方式类型
						byte createWayType = dis.readByte();
						// 制造来源
						String createFrom = dis.readUTF();
						// 绑定信息
						byte binding = dis.readByte();
						// 道具
						Prop prop = null;
						// 装备
						if (type == 7) {
							prop = new Equipment();
							((Equipment)prop).setEquiplevel(dis.readByte());
							((Equipment)prop).setSlot(dis.readByte());
							((Equipment)prop).setAtk(dis.readShort());
							((Equipment)prop).setMag(dis.readShort());
							((Equipment)prop).setDef(dis.readShort());
							((Equipment)prop).setInv(dis.readShort());
							((Equipment)prop).setCri(dis.readShort());
							((Equipment)prop).setHit(dis.readShort());
							((Equipment)prop).setAvo(dis.readShort());
							((Equipment)prop).setRat(dis.readShort());
							((Equipment)prop).setStr(dis.readShort());
							((Equipment)prop).setCon(dis.readShort());
							((Equipment)prop).setSpi(dis.readShort());
							((Equipment)prop).setWis(dis.readShort());
							((Equipment)prop).setAgi(dis.readShort());
							((Equipment)prop).setLuk(dis.readShort());
							((Equipment)prop).setCate(dis.readByte());
							((Equipment)prop).setDurable(dis.readShort());
							((Equipment)prop).setMaxDurable(dis.readShort());
						}
						
						if(prop == null){
							prop = new Prop();
						}
						prop.setName(name);
						prop.setExplain(explain);
						prop.setType(type);
						prop.setId(id);
						prop.setAmounts(amounts);
						prop.setIconCode(iconCode);
						prop.setFunction(function);
						prop.setGrade(grade);
						// The listing price goes both into the prop's sell price and into the
						// cargo price; the buy prompt and the price row read the cargo's.
						prop.setSellPrice(price);
						prop.setLevel(level);
						prop.setCreateWayType(createWayType);
						prop.setCreateFrom(createFrom);
						prop.setBinging(binding);
						
						Cargo cargo = new Cargo(prop);
						cargo.setCode(code);
						cargo.setSeller(seller);
						cargo.setPrice(price);
						cargo.setTimeLeft(timeLeft);
						// 保存商品
						cargos.addElement(cargo);
					}
					dis.close();
					// 更新界面
					cargoArea.init(cargos, label);
					finish = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/// ///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 每页20条数据，该类负责展示和分页
	 */
	private class CargoArea extends JObject_2 {
		/** 标签文字 */
		private ImageObject word;
		/** 分割线 */
		private ImageObject line;
		/** 数据列表 */
		private List list;
		/** 页码 */
		private Page page;

		/**
		 * The inner list gets the width minus 8 and the height minus 40; the freed bottom strip
		 * holds the divider, centered 32 px above the bottom, and the page row below it.
		 */
		public CargoArea(int w, int h) {
			initialization(x, y, w, h, anchor);
			list = new List(getWidth() - 8, getHeight() - 40);
			line = new ImageObject(getImage("line8.png", 5));
			page = new Page();
		}

		/**
		 * Looks up by item code in the shown list; returns null when nothing matches.
		 */
		public Cargo getOption(long code) {
			return list.getOption(code);
		}

		public void remove(Cargo cargo) {
			list.remove(cargo);
		}

		/**
		 * 刷新数据
		 */
		public void init(Vector cargo, int label) {
			// Rebuilds every frame from the vector, resets the page number from the Data the
			// screen now holds, and picks the title image by label, so a keyword search (label 14)
			// loads word_cargo_title_14.
			list.removeAllElements();
			for (int i = 0; i < cargo.size(); i++) {
				Cargo item = (Cargo) cargo.elementAt(i);
				CargoInfoLinearFrame frame = new CargoInfoLinearFrame();
				frame.create(item);
				list.addOption(frame);
			}
			page.setPage(AuctionScreen.this.data.getPage());

			word = new ImageObject(getImage("word_cargo_title_" + label + ".png", 7));
		}

		public void paint(Graphics g) {
			list.position(getLeft(), getTop(), Graphics.LEFT | Graphics.TOP);
			list.paint(g);
			line.position(getMiddleX(), getBottom() - 32, Graphics.HCENTER | Graphics.VCENTER);
			line.paint(g);
			page.position(line.getLeft() + 40, line.getBottom() + 4, Graphics.LEFT | Graphics.TOP);
			page.paint(g);

			// Null until the first reply has been shown.
			if (word != null) {
				word.position(line.getRight() - 48, line.getBottom() + 4, Graphics.RIGHT | Graphics.TOP);
				word.paint(g);
			}

		}

		public void pointerPressed(int x, int y) {
			if (list.collideWish(x, y)) {
				list.pointerPressed(x, y);
			}
		}

		public void pointerReleased(int x, int y) {
			list.pointerReleased(x, y);
		}

		public void pointerDragged(int x, int y) {
			list.pointerDragged(x, y);
		}
	}

	/**
	 * 页码显示
	 */
	private class Page extends JObject_2 {
		/** 底板 */
		private ImageObject word;
		private NumberP number;

		/**
		 * Page number starts at 1, and the component takes the size of its background image; the
		 * number is drawn 2 px below that image's center.
		 */
		public Page() {
			number = new NumberP();
			number.setNumber("1");
			word = new ImageObject(getImage("word_nowpage.png", 7));
			initialization(x, y, word.getWidth(), word.getHeight(), anchor);
		}

		public void setPage(int page) {
			number.setNumber(String.valueOf(page));
		}

		public void paint(Graphics g) {
			word.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			word.paint(g);
			number.position(word.getMiddleX(), word.getMiddleY() + 2, Graphics.HCENTER | Graphics.VCENTER);
			number.paint(g);
		}
	}

	/**
	 * 在拍卖场中显示商品的部分
	 */
	private class List extends JList {
		/** 滚动条 */
		private JSlipC slip;
		/** 被选中的项 */
		private CargoInfoLinearFrame selected;

		/**
		 * The scroll bar is six sevenths of the list height: CargoArea passes 340 - 40 = 300,
		 * giving 257 px.
		 */
		public List(int w, int h) {
			super(w, h);
			this.setDelay(8);
			this.setAlwaysCanDragged(true);
			slip = new JSlipC(getHeight() * 6 / 7);
		}

		public void paint(Graphics g) {
			super.paint(g);
			if (!isEmpty()) {
				slip.position(getRight() + 8, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
				// Bar position comes from how far the first element's top has moved from the list
				// top, relative to the total content height.
				slip.updataradio(getTop(), firstElement().getTop(), getTotalHeight(), getHeight(), getMoveHeight());
				slip.paint(g);
			}
		}

		/**
		 * 获取选项
		 * 
		 * @param code 商品编号
		 * @return 商品
		 */
		public Cargo getOption(long code) {
			// Matches on item code, not reference, so it still finds the item after its frame was
			// rebuilt; returns null on an empty list or no match.
			if (!isEmpty()) {
				for (int i = 0; i < size(); i++) {
					CargoInfoLinearFrame frame = (CargoInfoLinearFrame) elementAt(i);
					if (frame != null && frame.getCargo() != null && frame.getCargo().getCode() == code) {
						return frame.getCargo();
					}
				}
			}
			return null;
		}

		/**
		 * 删除选项
		 * 
		 * @param cargo 商品
		 */
		public void remove(Cargo cargo) {
			// Matches by reference and removes only the first matching frame.
			if (!isEmpty()) {
				for (int i = 0; i < size(); i++) {
					CargoInfoLinearFrame frame = (CargoInfoLinearFrame) elementAt(i);
					if (frame != null && frame.getCargo() != null && frame.getCargo() == cargo) {
						removeOption(frame);
						break;
					}
				}
			}
		}

		/**
		 * After JList handles the press, the frame under the pointer is pushed and remembered; the
		 * release decides whether it counts as a tap.
		 */
		public void pointerPressed(int x, int y) {
			super.pointerPressed(x, y);
			if (collideWish(x, y)) {
				int size = size();
				for (int i = 0; i < size; i++) {
					CargoInfoLinearFrame object = (CargoInfoLinearFrame) getObject(x, y);
					if (object != null) {
						object.push(true);
						selected = object;
						break;
					}
				}
			}
		}

		/**
		 * A tap counts only if the frame is still pushed, which pointerDragged clears once the
		 * drag passes the list edge. selected keeps its reference but is unpushed here, so a later
		 * release with no new press does nothing.
		 */
		public void pointerReleased(int x, int y) {
			super.pointerReleased(x, y);
			if (selected != null) {
				if (selected.ispush()) {
					OutMedia.playVoice((byte) 4, 1);
					Cargo cargo = selected.getCargo();
					if (cargo != null) {
						if (cargo.hasSelled()) {
							MessageBox.getInstance().sendMessage("该商品已出售");
						} else {
							GameManage.loadModule(new InfoRequestScreen(selected.getCargo()));
						}
					}
				}
				selected.push(false);
			}
		}

		public void pointerDragged(int x, int y) {
			super.pointerDragged(x, y);
			if (isDragged()) {
				slip.startTime();
			}
			// 越界
			if (overDraggedHeight(y)) {
				if (selected != null) {
					selected.push(false);
				}
			}
		}

		/**
		 * Dragging past the top or bottom of the list pages the query the same way the buttons do;
		 * both do nothing while no Data exists.
		 */
		protected void beTopEvent() {
			if (AuctionScreen.this.data != null) {
				AuctionScreen.this.data.pageup();
			}
		}

		protected void beBottomEvent() {
			if (AuctionScreen.this.data != null) {
				AuctionScreen.this.data.pagedown();
			}
		}
	}

	/// ///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 标签按钮
	 */
	private class Label extends JLabel {
		/** 标签 */
		private int label;

		/**
		 * 标签
		 */
		public Label(int label) {
			// Text comes from getTypeName, so the index must be 0–13 for a non-empty caption.
			super(Config.FONT_22, getTypeName(label));
			this.label = label;
		}

		/**
		 * Label 0 queries all goods (search type 1); any other label queries by type with the
		 * label as first-level type and 0 for the other two, e.g. label 5 sends bytes 5, 0, 0.
		 */
		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			AuctionScreen.this.reload();
			this.selected(true);
			if (label == 0) {
				AuctionScreen.this.data = new Data(label);
			} else {
				AuctionScreen.this.data = new Data(label, label, 0, 0);
			}
		}
	}

	/**
	 * 标签列表
	 */
	private class LabelList extends JObject_2 {
		private PreciseList list;
		private Label selected;

		/**
		 * One label per index 0–13; the first is selected and its action run at once, which starts
		 * the initial query.
		 */
		public LabelList(int w, int h) {
			initialization(x, y, w, h, anchor);
			list = new PreciseList(w, h);
			for (int i = 0; i < 14; i++) {
				list.addOption(new Label(i));
			}
			if (!list.isEmpty()) {
				selected = (Label) list.firstElement();
				selected.selected(true);
				selected.action();
			}
		}

		public void paint(Graphics g) {
			list.position(getLeft(), getTop(), Graphics.LEFT | Graphics.TOP);
			list.paint(g);
		}

		/**
		 * Only pushes the label under the pointer; the query change waits for the release.
		 */
		public void pointerPressed(int x, int y) {
			if (list.collideWish(x, y)) {
				list.pointerPressed(x, y);
				int size = list.size();
				for (int i = 0; i < size; i++) {
					Label label = (Label) list.elementAt(i);
					if (label.collideWish(x, y)) {
						label.push(true);
						break;
					}
				}
			}
		}

		/**
		 * A label switches only if it was pressed, the release is still on it, and it differs from
		 * the current one, so re-tapping the active label sends no new query. The second pass
		 * clears every push and unselects all labels except the current one.
		 */
		public void pointerReleased(int x, int y) {
			list.pointerReleased(x, y);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Label label = (Label) list.elementAt(i);
				if (label.ispush()) {
					if (label.collideWish(x, y)) {
						if (selected != label) {
							selected = label;
							selected.action();
						}
						break;
					}
				}
			}
			for (int i = 0; i < size; i++) {
				Label label = (Label) list.elementAt(i);
				label.push(false);
				if (label != selected) {
					label.selected(false);
				}
			}
		}

		public void pointerDragged(int x, int y) {
			list.pointerDragged(x, y);
		}
	}

	/**
	 * 下一页按钮
	 */
	private class PageDownBtn extends BlackButton {
		public PageDownBtn() {
			setContext("下页");
		}

		/**
		 * Same paging path as dragging past the list bottom, so the last-page check in
		 * Data.pagedown applies here too.
		 */
		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			if (AuctionScreen.this.data != null) {
				AuctionScreen.this.data.pagedown();
			}
		}
	}

	/**
	 * 上一页按钮
	 */
	private class PageUpBtn extends BlackButton {
		public PageUpBtn() {
			setContext("上页");
		}

		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			if (AuctionScreen.this.data != null) {
				AuctionScreen.this.data.pageup();
			}
		}
	}

	/**
	 * 搜索按钮
	 */
	private class SearchBtn extends BlackButton {
		public SearchBtn() {
			setContext("搜索");
		}

		public void action() {
			event();
		}

		/**
		 * 弹出关键字输入框，输入非空时按关键字搜索
		 */
		private void event() {
			new AndroidInput_2("请输入关键字", 16, new InputAction() {
				public void action(EditText et) {
					String text = et.getText().toString();
					// Empty or whitespace-only input leaves the current query in place; otherwise
					// label 14 marks the result as a keyword search, which picks its own title
					// image.
					if (text != null) {
						String keyword = text.trim();
						if (!keyword.equals("")) {
							AuctionScreen.this.reload();
							AuctionScreen.this.data = new Data(14, keyword);
						}
					}
				}
			});
		}
	}

	/// ///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 商品详情界面
	 */
	private class InfoRequestScreen extends engineModule.Module {
		/** 底板 */
		private InfoPlate plate;

		/**
		 * @param cargo 商品
		 */
		public InfoRequestScreen(Cargo cargo) {
			// Centered on the canvas at width 368; title, body and price row are all built from
			// the same Cargo.
			super();
			plate = new InfoPlate(GameCanvas.width >> 1, GameCanvas.height >> 1, 368, Graphics.HCENTER | Graphics.VCENTER);
			plate.setTitle(new Title(cargo));
			plate.setContext(new Context(cargo));
			plate.setBottomContext(new RightBottom(cargo));
			plate.addFunctionBtn(new CloseBtn());
		}

		public void paint(Graphics g) {
			plate.paint(g);
		}

		public void pointerPressed(int x, int y) {
			if (plate.collideWish(x, y)) {
				plate.pointerPressed(x, y);
			}
		}

		public void pointerReleased(int x, int y) {
			plate.pointerReleased(x, y);
		}

		public void pointerDragged(int x, int y) {
			plate.pointerDragged(x, y);
		}

		public void end() {
			if (plate != null) {
				plate.clear();
			}
		}

		/**
		 * 关闭
		 */
		private void exit() {
			// Removes only this detail module; the auction screen underneath keeps its state.
			GameManage.remove(this);
		}

		/**
		 * 该类负责显示商品名称 图标
		 */
		private class Title extends JObject_2 {
			/** 图标 */
			private PropIcon icon;
			/** 标题 */
			private CString context;
			/** 星星图标 */
			private StarLevel level;

			/**
			 * Width is icon + text + 8; the icon is left-aligned and the text right-aligned, so
			 * those 8 px are the gap between them. Stars are added only when grade is above 0.
			 */
			public Title(Cargo cargo) {
				icon = new PropIcon(cargo.getProp());

				StringBuffer buffer = new StringBuffer();
				buffer.append("¤" + ItemData.getLevelColor(cargo.getType(),cargo.getGrade()) + cargo.getName());
				if (cargo.getType() != 7) {//装备不显示数量
					buffer.append("¤ffffff x" + cargo.getAmounts());
				}
				context = new CString(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 28), buffer.toString());
				context.setInsideColor(0xffffff);
				if (cargo.getGrade() > 0) {
					// 品质星星 且品质必须大于0
					level = new StarLevel(ItemData.getGradeStar(cargo.getGrade()));
				}
				initialization(x, y, icon.getWidth() + context.getWidth() + 8, context.getHeight(), anchor);
			}

			public void paint(Graphics g) {
				icon.position(getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
				icon.paint(g);
				context.position(getRight(), getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
				context.paint(g);
				if (level != null) {
					level.position(context.getRight() + 16, context.getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
					level.paint(g);
				}
			}
		}

		/**
		 * 该类负责描述商品及购买信息
		 */
		public class Context extends JObject_2 {
			/** 效果提示栏 */
			private ImageObject titleStrip;
			/** 提示 */
			private CString titleContext;
			/** 功能按钮区域 */
			private FunctionBtnArea btnArea;
			/** 分隔线 */
			private Image line;
			/** 阐述 */
			private CString explain;

			/**
			 * Fixed height 216 at the plate's width; the buttons sit at the bottom and the
			 * description is centered between them and the title strip.
			 */
			public Context(Cargo cargo) {
				initialization(x, y, plate.getWidth(), 216, anchor);
				titleStrip = new ImageObject(getImage("name_strip.png", 5));
				titleContext = new CString(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 24), ItemData.getTypeName(cargo.getType()) + " · Lv" + cargo.getLevel());
				titleContext.setInsideColor(0xffffff);

				btnArea = new FunctionBtnArea(cargo);
				// 分割线
				line = getImage("line9.png", 5);
				// 装备阐述
				explain = new CString(Config.FONT_22, "" + cargo.getExplain(), 448, 20);
				explain.setInsideColor(0xffffff);
			}

			public void paint(Graphics g) {
				titleStrip.position(getLeft(), getTop(), Graphics.LEFT | Graphics.TOP);
				titleStrip.paint(g);
				titleContext.position(titleStrip.getLeft() + 40, titleStrip.getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
				titleContext.paint(g);
				btnArea.position(getMiddleX(), getBottom(), Graphics.HCENTER | Graphics.BOTTOM);
				btnArea.paint(g);
				// Centers the description between strip bottom and button top, raised 4 px: with
				// strip bottom 40 and button top 152, y = 40 + 56 - 4 = 92.
				explain.position(getMiddleX(), titleStrip.getBottom() + ((btnArea.getTop() - titleStrip.getBottom()) >> 1) - 4, Graphics.HCENTER | Graphics.VCENTER);
				explain.paint(g);
				// 绘制分隔线
				for (int i = 0; i < 2; i++) {
					// Two dividers, 22 and 62 px below the description's top.
					g.drawImage(line, explain.getMiddleX(), explain.getTop() + 22 + 40 * i, Graphics.HCENTER | Graphics.VCENTER);
				}
			}

			public void pointerPressed(int x, int y) {
				if (btnArea.collideWish(x, y)) {
					btnArea.pointerPressed(x, y);
				}
			}

			public void pointerReleased(int x, int y) {
				btnArea.pointerReleased(x, y);
			}

			/**
			 * 购买回应
			 */
			private class BuyCargoReply implements NetReply {
				/**
				 * Kept so the bought item can be dropped from the shown list on success.
				 */
				private Cargo cargo;

				public BuyCargoReply(Cargo cargo) {
					this.cargo = cargo;
				}

				public String getKey() {
					return String.valueOf(198);
				}

				/**
				 * Unlocks the screen first, pairing with the lockScreen in BuyRequest.confirm,
				 * then unregisters itself. On success the current query is re-sent and the bought
				 * item is also removed from the list currently shown. Result values other than 0–3
				 * only close the stream.
				 */
				public void readData(ByteArrayInputStream bais) {
					Config.UnlockScreen();
					GameManage.net.removeReply(getKey());
					try {
						GameDataInputStream dis = new GameDataInputStream(bais);
						byte result = dis.readByte();
						switch (result) {
						case 0:
							// 购买成功
							OutMedia.playVoice((byte)6, 1);//购买和出售成功
							MessageBox.getInstance().sendMessage("购买成功");
							AuctionScreen.this.data.refresh();
							//数据刷新器
							ASSETS.REFRESH();
							AuctionScreen.this.cargoArea.remove(cargo);
							break;
						case 1:
							// 商品不存在
							MessageBox.getInstance().sendMessage("商品不存在");
							break;
						case 2:
							// 购买失败
							MessageBox.getInstance().sendMessage("购买失败");
							break;
						case 3:
							// 宝石钻石不足
							GameManage.loadModule(new NotEnoughGemScreen(1));
							break;
						}
						dis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			private class BuyRequest extends RequestScreen {
				private Cargo cargo;

				public BuyRequest(Cargo cargo) {
					this.cargo = cargo;
					init(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}

				/**
				 * Text segments are separated by ¤ markers followed by a hex color code: the name
				 * in its type-and-grade color, the price in 6666cc, the rest in ffffff.
				 */
				protected String getContext() {
					StringBuffer buff = new StringBuffer();
					buff.append("购买商品『");
					buff.append('¤');
					buff.append(ItemData.getLevelColor(cargo.getType(),cargo.getGrade()));
					buff.append(cargo.getName() + "×" + cargo.getAmounts());
					buff.append('¤');
					buff.append("ffffff");
					buff.append("』需『");
					buff.append('¤');
					buff.append("6666cc");
					buff.append(cargo.getPrice() + "宝石");
					buff.append('¤');
					buff.append("ffffff");
					buff.append("』，确定购买吗？");
					return buff.toString();
				}

				/**
				 * Closes the detail screen and this dialog, locks the screen until BuyCargoReply
				 * unlocks it, registers that reply before sending, and sends only the 8-byte item
				 * code under command -58.
				 */
				protected void confirm() {
					InfoRequestScreen.this.exit();// 关闭父窗口
					GameManage.remove(this);
					Config.lockScreen();
					try {
						GameManage.net.addReply(new BuyCargoReply(cargo));
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						GameDataOutputStream dos = new GameDataOutputStream(bos);
						dos.writeLong(cargo.getCode());
						byte[] data = bos.toByteArray();
						bos.close();
						dos.close();
						GameManage.net.sendData((byte) -58, data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				protected void cancel() {
					GameManage.remove(this);
				}
			}

			/**
			 * 该类负责分门别类显示功能按钮区域
			 */
			public class FunctionBtnArea extends JObject_2 {
				/** 被点击的按钮 */
				private JButton selected;
				/** 模块间隔 */
				private final int DES = 120;
				/** 道具 */
				private Cargo cargo;
				/** 功能按钮 */
				private Vector btn;

				/**
				 * 功能按钮区域
				 */
				public FunctionBtnArea(Cargo cargo) {
					initialization(x, y, plate.getWidth(), 64, anchor);
					this.cargo = cargo;
					btn = new Vector();
					btn.addElement(new InfoBtn());
					btn.addElement(new BuyBtn());
				}

				public void paint(Graphics g) {
					int size = btn.size();
					for (int i = 0; i < size; i++) {
						JButton button = (JButton) btn.elementAt(i);
						// Buttons are spaced DES apart and centered as a group: with two buttons x
						// = middle - 120 + 60 + i * 120, i.e. middle - 60 and middle + 60.
						button.position(getMiddleX() - ((size * DES) >> 1) + DES / 2 + i * DES, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
						button.paint(g);
					}
				}

				public void pointerPressed(int x, int y) {
					int size = btn.size();
					for (int i = 0; i < size; i++) {
						JButton button = (JButton) btn.elementAt(i);
						if (button.collideWish(x, y)) {
							button.push(true);
							selected = button;
							break;
						}
					}
				}

				/**
				 * The action fires only when press and release both land on the same button; the
				 * push is cleared either way.
				 */
				public void pointerReleased(int x, int y) {
					if (selected != null) {
						if (selected.ispush()) {
							if (selected.collideWish(x, y)) {
								selected.action();
							}
						}
						selected.push(false);
					}
				}

				/**
				 * 信息按钮
				 */
				private class InfoBtn extends LagerGlassButton {
					public Image getWordImage() {
						return getImage("function_icon_info.png", 5);
					}

					public void action() {
						OutMedia.playVoice((byte) 4, 1);
						//点击后打开
						ItemInfoScreenData	data = new ItemInfoScreenData(new BlacMarketItemInfo(cargo.getCode()));
						data.position(
							plate.getMiddleX(),
							plate.getMiddleY(), 
							3
						);
						GameManage.loadModule(data);
					}
				}

				/**
				 * 购买按钮
				 */
				private class BuyBtn extends LagerGlassButton {
					public Image getWordImage() {
						return getImage("function_icon_buy.png", 5);
					}

					public void action() {
						OutMedia.playVoice((byte) 4, 1);
						GameManage.loadModule(new BuyRequest(cargo));
					}
				}
			}
		}

		/**
		 * 关闭按钮
		 */
		private class CloseBtn extends GlassButton {
			public Image getWordImage() {
				return getImage("word_close.png", 7);
			}

			/**
			 * Closes only the detail screen; no request is sent.
			 */
			public void action() {
				OutMedia.playVoice((byte) 3, 1);
				InfoRequestScreen.this.exit();
			}
		}

		/**
		 * 该类负责渲染底部字符
		 */
		private class RightBottom extends JObject_2 {
			/** 字符 */
			private Image word;
			/** 价格图标 */
			private JObject_2 price;

			/**
			 * 渲染底部字符
			 * 
			 * @param cargo 商品
			 */
			public RightBottom(Cargo cargo) {
				// Fixed width 256 at the label image's height: the label is drawn left-aligned and
				// the gem price right-aligned inside it.
				word = getImage("word_ui_cargoprice.png", 7);
				price = new GemPrice(cargo.getPrice());
				initialization(x, y, 256, word.getHeight(), anchor);
			}

			public void paint(Graphics g) {
				g.drawImage(word, getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
				price.position(getRight(), getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
				price.paint(g);
			}
		}
	}

}
