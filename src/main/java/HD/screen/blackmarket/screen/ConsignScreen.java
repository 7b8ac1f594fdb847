/*
 * Runs a market consignment screen that lists the player's own items and the goods they currently
 * have on consignment. If the restriction check passes, the constructor builds both plates and
 * registers a sold-notice handler. It then sends two requests, one for the pack contents and one
 * for the consign list, whose replies fill the plates. Picking an item opens a consign dialog
 * whose confirm sends the consign request, and picking a listed cargo opens a detail module with a
 * cancel action. A successful consign or cancel reply calls refresh, which clears both plates and
 * requests both lists again. If the check fails, only a notice is painted and all pointer input is
 * ignored.
 */
package HD.screen.blackmarket.screen;

import HD.connect.PropShellConnect;
import HD.data.ItemData;
import HD.data.instance.Cargo;
import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.messagebox.MessageBox;
import HD.order.ORDER_PACK;
import HD.restrict.Request;
import HD.restrict.RestrictLogic;
import HD.screen.RequestScreen;
import HD.screen.blackmarket.CargoInfoLinearFrame;
import HD.screen.blackmarket.CargoInfoLinearShortFrame;
import HD.screen.blackmarket.PropConsignConnect;
import HD.screen.component.ButtonArea;
import HD.screen.component.GlassButton;
import HD.screen.component.InfoPlate;
import HD.screen.component.LagerGlassButton;
import HD.screen.component.PropComponentList;
import HD.screen.component.StarLevel;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.BlacMarketItemInfo;
import HD.screen.iteminfo.connect.PackItemInfo;
import HD.service.ASSETS;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.fitting.GemPrice;
import HD.ui.fitting.PropIcon;
import HD.ui.object.button.JButton;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import JObject.ImageObject;
import JObject.JList;
import JObject.JObject_2;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import other.JSlipC;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

/**
 * 
 * 类描述：黑市委托界面
 *
 */
public class ConsignScreen extends JObject_2 implements  Screen {

	private Image title;
	/**
	 * Reloaded on every refresh; supplied by the caller.
	 */
	private ScreenEventConnect sec;
	private PropsPlate propsPlate;
	private ConsignListPlate consignListPlate;
	/**
	 * Pack request wrapper; its reply fills propsPlate.
	 */
	private PropsData propsData;
	/**
	 * Consign-list request wrapper; its reply fills consignListPlate.
	 */
	private ConsignListData consignListData;
	/**
	 * Set by logic() once both lists have arrived, or set at once when the feature is closed so
	 * finish() reports ready without loading anything.
	 */
	private boolean finish;
	/**
	 * Non-null only when the feature is closed; every paint and pointer method branches on this.
	 */
	private Request request;
	private ButtonArea btnArea;
	
	public ConsignScreen(ScreenEventConnect sec,int x,int y,int w,int h,int anchor){
		
		initialization(x, y, w, h, anchor);
		
		this.sec = sec;
		
		title = getImage("screen_title_consign_larger.png",5);
		
		// The plates, button area and data requests exist only in this branch, so every other
		// method must check request before touching them.
		if(RestrictLogic.isOpen(8)){

			propsPlate = new PropsPlate(376,328);
			consignListPlate = new ConsignListPlate(520,328);
			
			btnArea = new ButtonArea();
			
			// Registered once per screen, before any list request, so sold notices can arrive
			// while this screen lives.
			GameManage.net.addReply(new HasSelledReply());
			
			propsData = new PropsData();
			consignListData = new ConsignListData();
		} else {
			
			request = new Request("该功能尚未开启！", RestrictLogic.getCloseText(8));
			
			finish = true;
		}
	}
	
	/**
	 * Clears the plates before creating new data objects, because both plate init methods append
	 * rather than replace. finish goes back to false until both new replies arrive.
	 */
	public void refresh(){
		
		finish = false;
		
		sec.reload();
		
		propsPlate.clean();
		consignListPlate.clean();
		
		propsData = new PropsData();
		consignListData = new ConsignListData();
	}
	
	/**
	 * Only the title is drawn in both states; the rest depends on whether the feature is open.
	 */
	public void paint(Graphics g){
		
		g.drawImage(title, getLeft()+128, getTop()+54, Graphics.HCENTER|Graphics.VCENTER);
		
		if(request==null) {
			
			propsPlate.position(getRight()-16, getTop()+112, Graphics.RIGHT|Graphics.TOP);
			propsPlate.paint(g);
			
			consignListPlate.position(getLeft()+16, getTop()+112, Graphics.LEFT|Graphics.TOP);
			consignListPlate.paint(g);
			
			btnArea.position(getRight()-16, getTop()+96, Graphics.RIGHT|Graphics.BOTTOM);
			btnArea.paint(g);
			
			// Load completion is polled from paint, so finish() only changes while the screen is
			// being painted.
			logic();
		} else {
			
			request.position(getMiddleX(), getMiddleY(), Graphics.VCENTER | Graphics.HCENTER);
			request.paint(g);
		}
	}
	
	/**
	 * The first hit area to claim the press handles it, with the button area checked before the
	 * two plates.
	 */
	public void pointerPressed(int x, int y) {
		
		if(request!=null) return;
		
		if(btnArea.collideWish(x, y)) {
			
			btnArea.pointerPressed(x, y);
			return;
		} 
		
		if(propsPlate.collideWish(x, y)) {
			
			propsPlate.pointerPressed(x, y);
			return;
		} 
		
		if(consignListPlate.collideWish(x, y)) {
			
			consignListPlate.pointerPressed(x, y);
			return;
		} 
	}
	
	/**
	 * Release and drag go to every child regardless of position, so a child can end a press or
	 * drag that moved outside its bounds.
	 */
	public void pointerReleased(int x, int y) {
		
		if(request!=null) return;
		
		btnArea.pointerReleased(x, y);
		
		propsPlate.pointerReleased(x, y);
		
		consignListPlate.pointerReleased(x, y);
	}
	
	public void pointerDragged(int x, int y) {
		
		if(request!=null) return;
		
		propsPlate.pointerDragged(x, y);
		
		consignListPlate.pointerDragged(x, y);
	}
	
	/**
	 * Both data objects must report done; the pack side is checked only after the consign list has
	 * arrived.
	 */
	private void logic() {
		
		if(consignListData!=null&&consignListData.finish){
			
			if(propsData!=null&&propsData.finish()){
				
				finish = true;
			}
		}
	}
	
	public boolean finish(){
		
		return finish;
	}

	/**
	 * Right-hand plate that shows pack items as a grid; tapping one opens the consign dialog.
	 */
	private class PropsPlate extends JObject_2 {
		
		private PropList list;
		
		private ImageObject line;
		private ImageObject word;
		
		public PropsPlate(int w,int h){
			
			// Uses the inherited x, y and anchor as placeholders; the real position is set by
			// ConsignScreen.paint on each frame.
			initialization(x, y, w, h, anchor);
			
			// The list is 28 pixels shorter than the plate, which leaves room for the caption
			// image and divider drawn at the bottom.
			list = new PropList(getMiddleX(), getTop(), getWidth(), getHeight() - 28,Graphics.TOP|Graphics.HCENTER);
			
			line = new ImageObject(getImage("line7.png",5));
			word = new ImageObject(getImage("word_proplist.png",7));
		}
		
		public void clean(){
			
			list.removeAllElements();
		}
		
		/**
		 * Appends one single-item block per Prop without clearing first; refresh calls clean
		 * beforehand.
		 */
		public void init(Vector prop){
			
			for(int i=0;i<prop.size();i++){
				
				Prop p = (Prop) prop.elementAt(i);
				
				ItemBlock ib = new ItemBlock();
				
				ib.add(new CompItem(p));
				
				list.addOption(ib);
			}
		}
		
		public void paint(Graphics g){
			
			list.position(getMiddleX(), getTop(), Graphics.TOP|Graphics.HCENTER);
			list.paint(g);
			
			// The caption is placed first because the divider's position is taken from the
			// caption's top edge.
			word.position(getRight()-24, getBottom(), Graphics.RIGHT|Graphics.BOTTOM);
			word.paint(g);
			
			line.position(getMiddleX(), word.getTop()-4, Graphics.BOTTOM|Graphics.HCENTER);
			line.paint(g);
		}
		
		public void pointerPressed(int x, int y) {
			
			if(list.collideWish(x, y)) {
				
				list.pointerPressed(x, y);
				return;
			} 
		}
		
		public void pointerReleased(int x, int y) {
			
			list.pointerReleased(x, y);
		}
		
		public void pointerDragged(int x, int y) {
			
			list.pointerDragged(x, y);
		}
		
		private class PropList extends PropComponentList {
			
			public PropList(int x, int y, int w, int h, int anchor) {
				
				super(x, y, w, h, anchor);
				
				// Sets the grid row and column spacing of the inherited list.
				super.setRowDes(8);
				super.setColDes(12);
			}
			
			/**
			 * Called by the list when an item is chosen. A null prop leaves only the sound played;
			 * otherwise the consign dialog opens with PropConsignEvent handling its detail and
			 * confirm actions.
			 */
			protected void action(PropShellConnect object) {
				
				OutMedia.playVoice((byte) 4, 1);
				
				Prop p = object.getProp();
				
				if(p!=null) {
					
					PropConsignScreen pcd = new PropConsignScreen(p);
					
					pcd.setEvent(new PropConsignEvent());
					
					GameManage.loadModule(pcd);
				}
			}
		}
	}
	
	/**
	 * Left-hand plate listing consigned cargos with a scrollbar, a count against the slot limit,
	 * and a placeholder when empty.
	 */
	private class ConsignListPlate extends JObject_2 {

		private JList list;
		
		private CString amounts;
		
		private ImageObject line;
		private ImageObject word;
		
		/**
		 * Scroll indicator whose travel is 24 pixels shorter than the list.
		 */
		private JSlipC slip;
		
		/**
		 * Frame under the last press; a release on the same frame counts as a tap.
		 */
		private CargoInfoLinearShortFrame selected;
		
		public ConsignListPlate(int w,int h){
			
			initialization(x, y, w, h, anchor);
			
			list = new JList(getWidth(), getHeight() - 28);
			
			line = new ImageObject(getImage("line9.png",5));
			word = new ImageObject(getImage("word_cargolist.png",7));
			
			slip = new JSlipC(list.getHeight() - 24);
			
			// Shows count/limit, where the limit is 15 for VIP roles and 5 otherwise; it reads
			// "[0/5]" for a non-VIP role until init runs.
			amounts = new CString(Config.FONT_16, "[0/"+(MapManage.role.isVip()?15:5)+"]");
			amounts.setInsideColor(0xffffff);
		}
		
		/**
		 * 
		 * 方法名称：getOption
		 * 功能描述：获取当前的货物
		 * 参数说明：（@param code 当前的货物代码）
		 * @return
		 *
		 */
		public Cargo getOption(long code){
			
			// Linear scan by cargo code that returns the first match, or null when the list is
			// empty or holds no such code.
			if(!list.isEmpty()){
				
				for(int i=0;i<list.size();i++){
					
					CargoInfoLinearFrame frame = (CargoInfoLinearFrame)list.elementAt(i);
					
					if(frame!=null&&frame.getCargo()!=null&&frame.getCargo().getCode()==code){
						
						return frame.getCargo();
					}
				}
			}
			
			return null;
		}
		
		/**
		 * Appends a frame per cargo and updates the counter. For example, 3 cargos for a non-VIP
		 * role give "[3/5]"; the old entries stay unless clean ran first.
		 */
		public void init(Vector cargos){
			
			for(int i=0;i<cargos.size();i++){
				
				Cargo cargo = (Cargo) cargos.elementAt(i);
				
				CargoInfoLinearShortFrame clf = new CargoInfoLinearShortFrame();
				
				clf.create(cargo);
				
				list.addOption(clf);
			}
			
			amounts.setString("["+cargos.size()+"/"+(MapManage.role.isVip()?15:5)+"]");
		}
		
		public void clean(){
			
			list.removeAllElements();
		}
		
		public void paint(Graphics g){
			
			list.position(getMiddleX(), getTop(), Graphics.TOP|Graphics.HCENTER);
			list.paint(g);
			
			word.position(getLeft()+24, getBottom(), Graphics.LEFT|Graphics.BOTTOM);
			word.paint(g);
			
			line.position(getMiddleX(), word.getTop()-4, Graphics.BOTTOM|Graphics.HCENTER);
			line.paint(g);
			
			// The scrollbar is drawn only for a non-empty list, since its ratio reads
			// firstElement().
			if(!list.isEmpty()) {
				
				slip.position(list.getRight()+16, list.getMiddleY(), Graphics.VCENTER|Graphics.HCENTER);
				slip.updataradio(list.getTop(),list.firstElement().getTop(),list.getTotalHeight(),list.getHeight(),list.getMoveHeight());
				slip.paint(g);
			}
			
			amounts.position(word.getRight()+8, word.getBottom(), Graphics.LEFT|Graphics.BOTTOM);
			amounts.paint(g);
			
			if(list.isEmpty()) {
				
				g.setFont(Config.FONT_18);
				g.setColor(0x999999);
				
				// The placeholder is centred vertically by lifting it half a FONT_18 line height.
				// The default game font is restored afterwards so later drawing is not left in
				// FONT_18.
				g.drawString("您还没有委托的货物", list.getMiddleX(), list.getMiddleY()-(Config.FONT_18.getHeight()>>1), Graphics.HCENTER|Graphics.TOP);
				
				g.setFont(GameCanvas.font);
			}
		}
		
		/**
		 * Highlights the frame under the press and records it for the release check.
		 */
		public void pointerPressed(int x, int y) {
			
			if(list.collideWish(x, y)) {
				
				list.pointerPressed(x, y);
				
				CargoInfoLinearShortFrame clf = (CargoInfoLinearShortFrame) list.getObject(x,y);
				
				if(clf!=null) {
					
					selected = clf;
					
					clf.push(true);
				}
			}
		}
		
		public void pointerReleased(int x, int y) {

			list.pointerReleased(x, y);
			
			CargoInfoLinearShortFrame clf = (CargoInfoLinearShortFrame) list.getObject(x, y);
			
			// The action fires only when the release lands on the same frame that was pressed.
			if(clf!=null&&clf==selected){
				
				clf.push(false);
				
				action(clf);
			}
		}
		
		public void pointerDragged(int x, int y) {

			list.pointerDragged(x, y);
			
			if(list.isDragged()) {
				
				slip.startTime();
			}
			
			// Once the drag passes the list's threshold, the pressed highlight is removed.
			// selected itself is kept.
			if(list.overDraggedHeight(y)) {
				
				if(selected!=null) {
					
					selected.push(false);
				}
			}
		}

		/**
		 * Cargos marked sold by HasSelledReply only show a message; unsold ones open the detail
		 * module.
		 */
		private void action(CargoInfoLinearShortFrame clf){
			
			OutMedia.playVoice((byte) 4, 1);
			
			if(clf.getCargo()!=null){
				
				if(clf.getCargo().hasSelled()){
					
					MessageBox.getInstance().sendMessage("该商品已出售");
				} else {
					
					GameManage.loadModule(new CargoInfoScreen(clf.getCargo()));
				}
			}
		}
	}
	
	/** 将道具类型（装备再按部位）映射为委托分类 */
	private int getType(int type,int function){
		
		switch(type) {
		
			case 1:
			case 2:
			case 33:
				return 1;
			
			case 3:
			case 9:
				return 2;
			
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				return 3;
			
			case 25:
			case 32:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
				return 4;
			
			case 7:
				switch(function) {
				
					case 1:
					case 2:
					case 3:
						return 5;
					
					case 4:
					case 5:
					case 6:
						return 6;
					
					case 7:
					case 8:
					case 9:
						return 7;
					
					case 10:
					case 11:
					case 12:
					case 13:
						return 8;
					
					case 14:
					case 15:
						return 9;
					
					case 16:
					case 17:
						return 10;
					
					case 18:
					case 19:
						return 11;
					
					case 20:
					case 21:
					case 22:
					case 23:
						return 12;
					
					default:
						return 13;
				}
			
			default:
				return 13;
		}
	}
	
	/**
	 * Handles reply key 195, the answer to the consign request sent by defineAction.
	 */
	private class ConsignReply implements NetReply{

		public String getKey() {

			return String.valueOf(195);
		}

		public void readData(ByteArrayInputStream bais) {
			
			try {

				GameDataInputStream gdis = new GameDataInputStream(bais);
				
				byte state = gdis.readByte();

				// On state 0, refresh reloads both lists and ASSETS.REFRESH updates the player's
				// assets. States 1 to 5 each show a message, and any other state is ignored.
				switch(state){
				
				case 0:{
					
					OutMedia.playVoice((byte) 6, 1);
					
					MessageBox.getInstance().sendMessage("委托成功");
					
					refresh();
					
					ASSETS.REFRESH();
				}break;
				
				case 1:{

					MessageBox.getInstance().sendMessage("上架货物数量已达上限");
				}break;
				
				case 2:{
					
					MessageBox.getInstance().sendMessage("该道具不存在");
				}break;
				
				case 3:{
					
					MessageBox.getInstance().sendMessage("非会员用户委托天数只可为一天");
				}break;
				
				case 4:{
					
					MessageBox.getInstance().sendMessage("该物品已绑定");
				}break;
				
				case 5:{
					
					MessageBox.getInstance().sendMessage("委托商品失败");
				}break;
				
				}
				
				// The stream is closed only on the normal path; any exception is printed and the
				// reply is dropped.
				gdis.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	private class PropConsignEvent implements PropConsignConnect{

		/**
		 * Opens pack-item info for the prop code and centres it on the canvas.
		 */
		public void detailed(final Cargo cargo) {
			
			ItemInfoScreenData iisd = new ItemInfoScreenData(new PackItemInfo(cargo.getProp().getCode()));
			
			iisd.position(GameCanvas.width>>1, GameCanvas.height>>1, Graphics.VCENTER|Graphics.HCENTER);
			
			GameManage.loadModule(iisd);
		}

		/**
		 * Registers the reply handler before sending so the answer has a receiver. The payload
		 * holds the prop code (int), price (int), consign days (byte), category from getType
		 * (byte) and two zero bytes.
		 */
		public void defineAction(Cargo cargo) {

			GameManage.net.addReply(new ConsignReply());
			
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				
				GameDataOutputStream gdos = new GameDataOutputStream(bos);
				
				gdos.writeInt(cargo.getProp().getCode());
				gdos.writeInt(cargo.getPrice());
				gdos.writeByte(cargo.getConsignDay());
				
				byte type = cargo.getProp().getType();
				
				// Only type 7 props are cast to Equipment to read their cate; others pass 0, which
				// getType ignores for non-7 types.
				byte function = (type==7?((Equipment)cargo.getProp()).getCate():0);
				
				gdos.writeByte(getType(type, function));
				gdos.writeByte(0);
				gdos.writeByte(0);
				
				byte[] b = bos.toByteArray();
				
				bos.close();
				gdos.close();
				
				GameManage.net.sendData((byte) -61,b);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Modal detail view for one consigned cargo, built from an InfoPlate with a title, a body with
	 * buttons, a price footer and a close button.
	 */
	private class CargoInfoScreen extends engineModule.Module {
		
		private InfoPlate plate;
		
		public CargoInfoScreen(Cargo cargo){
			
			plate = new InfoPlate(GameCanvas.width>>1, GameCanvas.height>>1, 368, Graphics.VCENTER|Graphics.HCENTER);
			
			plate.setTitle(new Title(cargo));
			plate.setContext(new Context(cargo));
			plate.setBottomContext(new RightBottom(cargo));
			plate.addFunctionBtn(new CloseBtn());
		}

		public void paint(Graphics g) {

			plate.paint(g);
		}

		public void pointerPressed(int x, int y) {

			if(plate.collideWish(x, y)) {
				
				plate.pointerPressed(x, y);
				
				return;
			} 
		}

		public void pointerReleased(int x, int y) {

			plate.pointerReleased(x, y);
		}
		
		public void pointerDragged(int x, int y) {
			
			plate.pointerDragged(x, y);
		}
		
		/** 释放资源 */
		public void end() {

			if(plate != null) {

				plate.clear();
			}
		}
		
		private void exit(){
			
			GameManage.remove(this);
		}
		
		private class CloseBtn extends GlassButton{

			public Image getWordImage() {

				return getImage("word_close.png",7);
			}

			public void action() {

				OutMedia.playVoice((byte) 3, 1);
				
				CargoInfoScreen.this.exit();
			}
		}
		
		public class Context extends JObject_2{


			private ImageObject titleStrip;
			private CString titleContext;
			private FunctionBtnArea btnArea;
			
			private Image line;
			
			private CString explain;
			
			/**
			 * The body is the plate's width and 216 pixels tall; its explain text comes from the
			 * cargo and is made non-null by string concatenation.
			 */
			public Context(Cargo cargo){
				
				initialization(x, y, plate.getWidth(), 216, anchor);
				
				titleStrip = new ImageObject(getImage("name_strip.png",5));
				
				titleContext = new CString(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 24), ItemData.getTypeName(cargo.getType())+" · Lv"+cargo.getLevel());
				titleContext.setInsideColor(0xffffff);
				
				btnArea = new FunctionBtnArea(cargo);
				
				line = getImage("line9.png", 5);
				
				explain = new CString(Config.FONT_22, cargo.getExplain()+"" , 448, 20);
				explain.setInsideColor(0xffffff);
			}

			public void paint(Graphics g) {
				
				titleStrip.position(getLeft(), getTop(), Graphics.LEFT|Graphics.TOP);
				titleStrip.paint(g);
				
				titleContext.position(titleStrip.getLeft()+40, titleStrip.getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
				titleContext.paint(g);
				
				btnArea.position(getMiddleX(), getBottom(), Graphics.BOTTOM|Graphics.HCENTER);
				btnArea.paint(g);
				
				// Centres the explain text in the gap between the name strip and the button row,
				// then raises it 4 pixels.
				explain.position(getMiddleX(), titleStrip.getBottom()+((btnArea.getTop()-titleStrip.getBottom())>>1)-4, Graphics.VCENTER|Graphics.HCENTER);
				explain.paint(g);
				
				// Draws two divider lines at 22 and 62 pixels below the top of the explain text.
				for(int i=0;i<2;i++){
					
					g.drawImage(line, explain.getMiddleX(), explain.getTop()+22+(i*40), Graphics.VCENTER|Graphics.HCENTER);
				}
			}
			
			public void pointerPressed(int x, int y) {

				if(btnArea.collideWish(x, y)) {
					
					btnArea.pointerPressed(x, y);
					
					return;
				} 
			}

			public void pointerReleased(int x, int y) {

				btnArea.pointerReleased(x, y);
			}
			
			/**
			 * Row of equally spaced buttons: info and cancel.
			 */
			public class FunctionBtnArea extends JObject_2{
				
				private JButton selected;
				
				/**
				 * Horizontal spacing between button centres, in pixels.
				 */
				private final int DES = 120;
				
				private Cargo cargo;
				
				private Vector btn;
				
				public FunctionBtnArea(Cargo cargo){
					
					initialization(x, y, plate.getWidth(), 64, anchor);
					
					this.cargo = cargo;
					
					btn = new Vector();
					
					btn.addElement(new InfoBtn());
					btn.addElement(new CancelBtn());
				}
				
				public void paint(Graphics g){
					
					int size = btn.size();
					
					for(int i=0;i<size;i++){
						
						JButton button = (JButton)btn.elementAt(i);
						
						// Centres the row on the area's middle. With 2 buttons the offset is
						// -(2*120)/2 + 60 + i*120, so the centres sit at middle-60 and middle+60.
						button.position(getMiddleX()-(((size*DES)>>1))+(DES>>1)+(i*DES), getMiddleY(), Graphics.VCENTER|Graphics.HCENTER);
						button.paint(g);
					}
				}
				
				/**
				 * Only the first button hit is pushed and remembered.
				 */
				public void pointerPressed(int x, int y) {
					
					int size = btn.size();
					
					for(int i=0;i<size;i++){
						
						JButton button = (JButton)btn.elementAt(i);
						
						if(button.collideWish(x, y)){
							
							button.push(true);
							
							selected = button;
							
							break;
						}
					}
				}
				
				public void pointerReleased(int x, int y) {
					
					if(selected!=null){
						
						// The action runs only if the remembered button is still pushed and the
						// release is inside it; either way, its push state is then cleared.
						if(selected.ispush()&&selected.collideWish(x, y)){
							
							selected.action();
						}
						
						selected.push(false);
					}
				}
				
				private class InfoBtn extends LagerGlassButton{
					
					public Image getWordImage(){

						return getImage("function_icon_info.png",5);
					}
					
					public void action(){
						
						OutMedia.playVoice((byte) 4, 1);
						
						// Looks up info by the cargo's market code, unlike
						// PropConsignEvent.detailed, which uses the prop code.
						ItemInfoScreenData iisd = new ItemInfoScreenData(new BlacMarketItemInfo(cargo.getCode()));
						
						iisd.position(plate.getMiddleX(), plate.getMiddleY(), Graphics.VCENTER|Graphics.HCENTER);
						
						GameManage.loadModule(iisd);
					}
				}
				
				private class CancelBtn extends LagerGlassButton{
					
					public Image getWordImage(){

						return getImage("function_icon_cancel.png",5);
					}
					
					public void action(){
						
						OutMedia.playVoice((byte) 4, 1);
						
						// Opens a confirmation instead of sending the cancel request directly.
						GameManage.loadModule(new PullOffRequest(cargo));
					}
				}
				
				/**
				 * One-shot handler for reply key 197. It unlocks the screen locked in confirm and
				 * unregisters itself before parsing, so both happen even if parsing fails.
				 */
				private class PullOffReply implements NetReply{

					public String getKey() {

						return String.valueOf(197);
					}

					public void readData(ByteArrayInputStream bais) {

						Config.UnlockScreen();
						
						GameManage.net.removeReply(getKey());
						
						try {

							GameDataInputStream gdis = new GameDataInputStream(bais);
							
							// A state byte equal to PULLOFF_SUCCESS refreshes the whole consign
							// screen and the assets; any other value shows a generic failure
							// message.
							if(gdis.readByte()==PullOffRequest.PULLOFF_SUCCESS){
								
								OutMedia.playVoice((byte) 6, 1);
								
								ConsignScreen.this.refresh();
								
								ASSETS.REFRESH();
							}else{
								
								MessageBox.getInstance().sendMessage("操作失败");
							}
							
							gdis.close();
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}
				
				private class PullOffRequest extends RequestScreen{
					
					public final static byte PULLOFF_SUCCESS = 0;

					private Cargo cargo;
					
					public PullOffRequest(Cargo cargo){
						
						this.cargo = cargo;
						
						init(GameCanvas.width>>1, GameCanvas.height>>1,Graphics.VCENTER|Graphics.HCENTER);
					}
					
					protected String getContext() {

						return new StringBuffer().append("取消对商品『").append('\u00a4').append(ItemData.getLevelColor(cargo.getType(), cargo.getGrade())).append(cargo.getName()+"×"+cargo.getAmounts()).append('\u00a4').append("ffffff").append("』的委托，确定这样做吗？").toString();
					}

					/**
					 * Closes both the detail module and this dialog, then locks the screen until
					 * PullOffReply unlocks it. The handler is registered before the cargo code is
					 * sent as a long.
					 */
					protected void confirm() {

						GameManage.remove(CargoInfoScreen.this);
						GameManage.remove(this);
						
						Config.lockScreen();
						
						try {
							
							GameManage.net.addReply(new PullOffReply());
							
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							
							GameDataOutputStream gdos = new GameDataOutputStream(bos);
							
							gdos.writeLong(cargo.getCode());
							
							bos.close();
							gdos.close();
							
							byte[] bytes = bos.toByteArray();
							
							GameManage.net.sendData((byte) -59, bytes);
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					}
					
					protected void cancel() {

						GameManage.remove(this);
					}
				}
			}
		}
		
		/**
		 * Footer pairing a caption image on the left with the gem price on the right.
		 */
		private class RightBottom extends JObject_2{
			
			private Image word;
			
			private JObject_2 price;
			
			public RightBottom(Cargo cargo){
				
				word = getImage("word_ui_cargoprice.png",7);
				
				price = new GemPrice(cargo.getPrice());
				
				// Sized after the caption loads because its height comes from the image.
				initialization(x, y, 256, word.getHeight(), anchor);
			}
			
			public void paint(Graphics g){
				
				g.drawImage(word, getLeft(), getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
				
				price.position(getRight(), getMiddleY(), Graphics.RIGHT|Graphics.VCENTER);
				price.paint(g);
			}
		}
		
		/**
		 * Header with the prop icon, the grade-coloured name and, when grade is above 0, a star
		 * row.
		 */
		private class Title extends JObject_2{
			
			private PropIcon icon;
			
			private CString context;
			
			private StarLevel level;
			
			public Title(Cargo cargo){
				
				icon = new PropIcon(cargo.getProp());
				
				StringBuffer s = new StringBuffer();
				
				s.append("\u00a4"+ItemData.getLevelColor(cargo.getType(), cargo.getGrade())+cargo.getName());

				// Type 7 cargos omit the amount suffix; other types append " x" and the amount in
				// white.
				if(cargo.getType()!=7) {
					
					s.append("\u00a4ffffff x"+cargo.getAmounts());
				}
				
				context = new CString(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD|Font.STYLE_ITALIC, 28), s.toString());
				context.setInsideColor(0xffffff);
				
				if(cargo.getGrade()>0){
					
					level = new StarLevel(ItemData.getGradeStar(cargo.getGrade()));
				}
				
				// The width is the icon plus text plus 8. With the icon left-aligned and the text
				// right-aligned, this leaves an 8-pixel gap between them; the star row is drawn
				// beyond the right edge.
				initialization(x, y, icon.getWidth()+context.getWidth()+8, context.getHeight(), anchor);
			}
			
			public void paint(Graphics g){
				
				icon.position(getLeft(), getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
				icon.paint(g);
				
				context.position(getRight(), getMiddleY(), Graphics.RIGHT|Graphics.VCENTER);
				context.paint(g);
				
				if(level!=null) {
					
					level.position(context.getRight()+16, context.getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
					level.paint(g);
				}
			}
		}
	}
	
	/**
	 * Handles reply key 199, which carries a cargo code. If that cargo is in the list, it is
	 * marked sold so a later tap shows the sold message; unknown codes are ignored.
	 */
	private class HasSelledReply implements NetReply{

		public String getKey() {

			return String.valueOf(199);
		}

		public void readData(ByteArrayInputStream bais) {

			try {
				
				GameDataInputStream gdis = new GameDataInputStream(bais);
				
				long code = gdis.readLong();
				
				if(consignListPlate!=null){
					
					Cargo cargo = consignListPlate.getOption(code);
					
					if(cargo!=null) {
						
						cargo.setHasSelled(true);
					}
				}
				
				gdis.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends the consign-list request on construction, and its one-shot reply fills the plate and
	 * sets finish.
	 */
	private class ConsignListData{
		
		public boolean finish;
		
		public Vector cargos;
		
		public ConsignListData(){
			
			cargos = new Vector();
			
			try {
				
				GameManage.net.addReply(new CargoListReply());

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				
				GameDataOutputStream gdos = new GameDataOutputStream(bos);
				
				// The request body is a byte 4, the role name, then the ints 0 and 100, in that
				// order.
				gdos.writeByte(4);
				gdos.writeUTF(MapManage.role.getName());
				gdos.writeInt(0);
				gdos.writeInt(100);
				
				byte[] b = bos.toByteArray();
				
				bos.close();
				gdos.close();

				GameManage.net.sendData((byte) -60,b);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		private class CargoListReply implements NetReply{

			public String getKey() {

				return String.valueOf(196);
			}

			public void readData(ByteArrayInputStream bais) {

				// The handler is removed first, so only one list reply is handled per
				// ConsignListData.
				GameManage.net.removeReply(getKey());
				
				try {
					
					GameDataInputStream gdis = new GameDataInputStream(bais);
					
					int size = gdis.readInt();
					
					// Each record is read field by field in a fixed order, and any change on the
					// sending side shifts every later read.
					for(int i=0;i<size;i++){
						
						long code = gdis.readLong();
						String seller = gdis.readUTF();
						int price = gdis.readInt();
						long timeleft = gdis.readLong();
						
						String name = gdis.readUTF();
						String explain = gdis.readUTF();
						byte type = gdis.readByte();
						// Masking with 0xff reads these bytes unsigned, so a byte 0xC8 becomes 200
						// rather than -56.
						int id = gdis.readByte() & 0xff;
						int amounts = gdis.readByte() & 0xff;
						int iconCode = gdis.readInt();
						byte function = gdis.readByte();
						byte grade = gdis.readByte();
						// This short is read and discarded to keep the stream aligned.
						gdis.readShort();
						
						int level = gdis.readByte() & 0xff;
						byte createWayType = gdis.readByte();
						String createFrom = gdis.readUTF();
						byte binging = gdis.readByte();
						
						Prop prop = null;
						
						// Only type 7 records carry the extra equipment block. Other types get a
						// plain Prop from the null check that follows.
						if(type==7){
							
							prop = new Equipment();
							
							Equipment e = (Equipment) prop;
							
							e.setEquiplevel(gdis.readByte());
							e.setSlot(gdis.readByte());
							
							e.setAtk(gdis.readShort());
							e.setMag(gdis.readShort());
							e.setDef(gdis.readShort());
							e.setInv(gdis.readShort());
							e.setCri(gdis.readShort());
							e.setHit(gdis.readShort());
							e.setAvo(gdis.readShort());
							e.setRat(gdis.readShort());
							
							e.setStr(gdis.readShort());
							e.setCon(gdis.readShort());
							e.setSpi(gdis.readShort());
							e.setWis(gdis.readShort());
							e.setAgi(gdis.readShort());
							e.setLuk(gdis.readShort());
							
							e.setCate(gdis.readByte());
							
							e.setDurable(gdis.readShort());
							e.setMaxDurable(gdis.readShort());
						}
						
						if(prop==null) prop = new Prop();
						
						prop.setName(name);
						prop.setExplain(explain);
						prop.setType(type);
						prop.setId(id);
						prop.setAmounts(amounts);
						prop.setIconCode(iconCode);
						prop.setFunction(function);
						prop.setGrade(grade);
						// The consign price is stored as both the prop's sell price and the
						// cargo's price.
						prop.setSellPrice(price);
						
						prop.setLevel(level);
						prop.setCreateWayType(createWayType);
						prop.setCreateFrom(createFrom);
						prop.setBinging(binging);
						
						Cargo cargo = new Cargo(prop);
						
						cargo.setCode(code);
						cargo.setSeller(seller);
						cargo.setPrice(price);
						cargo.setTimeLeft(timeleft);
						
						cargos.addElement(cargo);
					}
					
					gdis.close();
					
					// The plate is filled and finish set only after every record parses. If an
					// exception occurs, finish stays false until the next refresh.
					consignListPlate.init(cargos);
					
					finish = true;
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Registers a pack-order handler and sends order 41. Its finish() reports whether that handler
	 * has completed.
	 */
	private class PropsData{
		
		private PackReply packReply;
		
		public PropsData(){
			
			packReply = new PackReply();
			
			GameManage.net.addReply(packReply);
			
			try {
				
				GameManage.net.sendData((byte) 41);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		public boolean finish(){
			
			return packReply.finish();
		}
		
		private class PackReply extends ORDER_PACK{

			protected void event() {
				
				// Fills the item plate with the props that getPropOfSide returns for side 5.
				propsPlate.init(getPropOfSide(5));
			}
		}
	}
	public void released() {}

}
