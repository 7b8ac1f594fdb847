/*
 * Main map screen. createRes fills a button area anchored at the bottom-right corner (40) with
 * three buttons and asks ASSETS for the gem count. paint draws the background, a panel with the
 * role's name, level and gem count, the shared chat window and the buttons. Presses and releases
 * go straight to the button area. The gem count shows 0 until the asset reply arrives.
 */
package HD.ui.map;

import AndroidInput.AndroidInput_2;
import AndroidInput.InputAction;

import HD.messagebox.MessageBox;
import HD.screen.blackmarket.BlackMarketScreen;
import HD.screen.component.ButtonArea;
import HD.service.ASSETS;
import HD.tool.Config;
import HD.tool.ImageReader;
import HD.ui.object.button.menubtn.BlackButton;

import android.widget.EditText;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import master.MasterOrderLibrary;
import master.order.MasterOrder;
import master.order.MasterOrder20;
import master.order.MasterOrder21;
import master.order.MasterOrder45;
import master.order.MasterOrder46;

/**
 * 开始界面（地图）：聊天窗口、角色名称等级与宝石，黑市、指令、佣兵三个按钮。
 */
public class MapScreenUI extends Module {
	/**
	 * Static, so one chat window is shared by every MapScreenUI instance.
	 */
	public static ChatWindow chatWindow = new ChatWindow();
	private ButtonArea btnArea = new ButtonArea();

	public void createRes() {
		btnArea.addButton(new Btn("佣兵") {
			public void action() {
				new MasterOrder20();
			}
		});
		btnArea.addButton(new Btn("指令") {
			public void action() {
				// The entered text is passed to order.
				new AndroidInput_2("输入GM指令", 200, new InputAction() {
					public void action(EditText et) {
						order(et.getText().toString());
					}
				});
			}
		});
		btnArea.addButton(new Btn("黑市") {
			public void action() {
				GameManage.loadModule(new BlackMarketScreen());
			}
		});
		btnArea.position(GameCanvas.width - 16, GameCanvas.height - 16, 40);
		ASSETS.REFRESH();
	}

	/** 开始界面的按钮 */
	private abstract class Btn extends BlackButton {
		Btn(String word) {
			setContext(word);
		}
	}

	/** GM指令 "head args"：按指令名找到指令并发送 */
	private void order(String line) {
		// Splits at the first space: "abc x y" gives head "abc" and arguments "x y"; with no space
		// the arguments are an empty string.
		int sp = line.indexOf(' ');
		String head = sp < 0 ? line : line.substring(0, sp);
		MasterOrder order = null;
		// Only ids 21, 45 and 46 map to orders; any other id leaves order null, and a message
		// naming the head is shown.
		switch (MasterOrderLibrary.getID(head)) {
		case 21:
			order = new MasterOrder21();
			break;
		case 45:
			order = new MasterOrder45();
			break;
		case 46:
			order = new MasterOrder46();
			break;
		}
		if (order == null) {
			MessageBox.getInstance().sendMessage("没有这个指令：" + head);
		} else {
			order.send(sp < 0 ? "" : line.substring(sp + 1));
		}
	}

	public void paint(Graphics g) {
		g.drawImage(ImageReader.getImage("map_bg.png", 1), 0, 0, 20);
		// 角色信息
		g.setColor(0);
		g.setAlphaValue(140);
		g.fillRoundRect(8, 8, 260, 72, 12, 12);
		g.setAlphaValue(255);
		g.setFont(Config.FONT_22);
		g.setColor(0xffffff);
		g.drawString(MapManage.role.getName() + "  Lv" + MapManage.role.getLevel(), 20, 16, 20);
		g.drawImage(ImageReader.getImage("gem.png", 5), 20, 62, 6);
		g.setFont(Config.FONT_18);
		g.setColor(0x66ccff);
		// The text is left-aligned and vertically centered (6) on the same y as the gem image.
		g.drawString("" + ASSETS.getGem(), 52, 62, 6);
		g.setFont(GameCanvas.font);
		chatWindow.paint(g);
		btnArea.paint(g);
	}

	public void pointerPressed(int x, int y) {
		btnArea.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		btnArea.pointerReleased(x, y);
	}
}
