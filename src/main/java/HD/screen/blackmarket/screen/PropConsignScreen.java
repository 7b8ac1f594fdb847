/*
 * Dialog for consigning one prop. An InfoPlate holds a title with the icon and coloured name, a
 * content block with price and day fields plus detail and consign buttons, and a close button.
 * Tapping a field opens an Android input dialog that writes the price or days back when confirmed.
 * The consign button copies both values onto the Cargo, removes this screen and reports through
 * the PropConsignConnect from setEvent, which must be set before any button is used.
 */
package HD.screen.blackmarket.screen;

import AndroidInput.AndroidInput_2;
import AndroidInput.InputAction;

import HD.data.ItemData;
import HD.data.instance.Cargo;
import HD.data.prop.Prop;
import HD.screen.blackmarket.PropConsignConnect;
import HD.screen.component.GlassButton;
import HD.screen.component.InfoPlate;
import HD.screen.component.LagerGlassButton;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.fitting.PropIcon;

import JObject.JObject_2;

import android.widget.EditText;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import ui.OutMedia;

/**
 * 委托道具的对话框：输入价格与天数，详情、委托、关闭。
 */
public class PropConsignScreen extends engineModule.Module {
	private InfoPlate plate;
	private PropConsignConnect event;
	private Cargo cargo;
	private int price;
	private int days = 1;

	public PropConsignScreen(Prop p) {
		cargo = new Cargo(p);
		// The plate must exist before Context is built, because Context reads plate.getWidth() in
		// its constructor.
		plate = new InfoPlate(GameCanvas.width >> 1, GameCanvas.height >> 1, 368, 3);
		plate.setTitle(new Title());
		plate.setContext(new Context());
		plate.addFunctionBtn(new CloseBtn());
	}

	public void setEvent(PropConsignConnect event) {
		this.event = event;
	}

	public void paint(Graphics g) {
		plate.paint(g);
	}

	public void pointerPressed(int x, int y) {
		// Presses outside the plate are ignored, while releases and drags are always forwarded, so
		// a pushed button is released wherever the finger lifts.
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
		plate.clear();
	}

	/** 图标与名称 */
	private class Title extends JObject_2 {
		private PropIcon icon = new PropIcon(cargo.getProp());
		private CString name;

		Title() {
			// Builds colour markup: the name in its grade colour, then, except for type 7, " xN"
			// in white.
			name = new CString(Font.getFont(0, 1, 28), "¤" + ItemData.getLevelColor(cargo.getType(), cargo.getGrade()) + cargo.getName()
					+ (cargo.getType() != 7 ? "¤ffffff x" + cargo.getAmounts() : ""));
			name.setInsideColor(0xffffff);
			// Width is the icon width plus an 8 px gap plus the name width; the height follows the
			// icon alone.
			initialization(x, y, icon.getWidth() + 8 + name.getWidth(), icon.getHeight(), anchor);
		}

		public void paint(Graphics g) {
			icon.position(getLeft(), getMiddleY(), 6);
			icon.paint(g);
			name.position(icon.getRight() + 8, getMiddleY(), 6);
			name.paint(g);
		}
	}

	/** 类型、价格与天数输入框、详情与委托按钮 */
	private static final Font TYPE_FONT = Font.getFont(0, 1, 24);

	private class Context extends JObject_2 {
		private Image strip = getImage("name_strip.png", 5);
		private Btn[] btns = { new Btn(0), new Btn(1) };

		Context() {
			initialization(x, y, plate.getWidth(), 224, anchor);
		}

		public void paint(Graphics g) {
			int l = getLeft(), t = getTop();
			g.drawImage(strip, l, t, 20);
			g.setFont(TYPE_FONT);
			g.setColor(0xffffff);
			g.drawString(ItemData.getTypeName(cargo.getType()) + " · Lv" + cargo.getLevel(), l + 40, t + 18, 6);
			g.setFont(Config.FONT_22);
			for (int i = 0; i < 2; i++) {
				// The two fields sit at t+52 and t+104, each 40 px high; the boxes span l+140 to
				// l+360 and the value is centred at l+250.
				int ft = t + 52 + i * 52;
				g.setColor(0xffffff);
				g.drawString(i == 0 ? "委托价格" : "委托天数", l + 40, ft + 20, 6);
				g.setColor(0x0d1117);
				g.fillRoundRect(l + 140, ft, 220, 40, 10, 10);
				// A price of 0 or less is drawn grey with the prompt text, so an unset price
				// stands out.
				g.setColor(i == 0 && price <= 0 ? 0x888888 : 0x99ddff);
				g.drawString(i == 0 ? (price > 0 ? price + " 宝石" : "点击输入") : days + " 天", l + 250, ft + 20, 3);
			}
			g.setFont(GameCanvas.font);
			for (int i = 0; i < 2; i++) {
				// The buttons are centred 70 px either side of the middle, 192 px below the top.
				btns[i].position(getMiddleX() - 70 + i * 140, t + 192, 3);
				btns[i].paint(g);
			}
		}

		public void pointerPressed(int px, int py) {
			for (int i = 0; i < 2; i++) {
				if (btns[i].collideWish(px, py)) {
					btns[i].push(true);
				}
			}
		}

		public void pointerReleased(int px, int py) {
			for (int i = 0; i < 2; i++) {
				// A button fires only if it was pressed and the release is still over it; push is
				// cleared for both buttons either way.
				if (btns[i].ispush() && btns[i].collideWish(px, py)) {
					btns[i].action();
				}
				btns[i].push(false);
				int ft = getTop() + 52 + i * 52;
				// Field taps are detected on release alone, with the same row geometry that paint
				// uses.
				if (px >= getLeft() + 140 && px < getLeft() + 360 && py >= ft && py < ft + 40) {
					input(i);
				}
			}
		}

		/** 0 价格 1 天数 */
		private void input(final int i) {
			OutMedia.playVoice((byte) 4, 1);
			// A 9-character limit keeps any all-digit input within int range, since 999999999 is
			// below 2147483647; days allow 2 digits.
			new AndroidInput_2(i == 0 ? "请输入委托价格（宝石）" : "请输入委托天数", i == 0 ? 9 : 2, new InputAction() {
				public void action(EditText et) {
					try {
						// Empty or non-numeric text throws NumberFormatException and leaves the
						// previous value unchanged.
						int v = Integer.parseInt(et.getText().toString().trim());
						if (i == 0) {
							price = v;
						} else {
							days = v;
						}
					} catch (NumberFormatException e) {
					}
				}
			});
		}
	}

	/** 0 详情 1 委托 */
	private class Btn extends LagerGlassButton {
		private int id;

		Btn(int id) {
			this.id = id;
		}

		public Image getWordImage() {
			return getImage(id == 0 ? "function_icon_detail.png" : "function_icon_consign.png", 5);
		}

		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			if (id == 0) {
				// Showing details keeps this dialog open.
				event.detailed(cargo);
			} else {
				// Values reach the cargo only here, so editing the fields alone never changes it.
				cargo.setPrice(price);
				cargo.setConsignDay(days);
				// The dialog is removed before defineAction is called, so the handler runs after
				// this screen is already gone.
				GameManage.remove(PropConsignScreen.this);
				event.defineAction(cargo);
			}
		}
	}

	private class CloseBtn extends GlassButton {
		public Image getWordImage() {
			return getImage("word_close.png", 7);
		}

		public void action() {
			OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(PropConsignScreen.this);
		}
	}
}
