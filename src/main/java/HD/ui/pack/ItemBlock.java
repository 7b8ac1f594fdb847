/*
 * A pack slot: a frame image with at most one CompItem centered in it, plus a yellow outline while
 * pushed. getProp returns the item's prop, or null when the slot is empty.
 */
package HD.ui.pack;

import HD.connect.PropShellConnect;
import HD.data.prop.Prop;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 背包格子 */
public class ItemBlock extends JObject_2 implements PropShellConnect {
	private Image frame;
	private CompItem item;

	public ItemBlock() {
		frame = getImage("itemblock.png", 5);
		initialization(0, 0, frame.getWidth(), frame.getHeight(), 20);
	}

	public void add(CompItem item) {
		this.item = item;
	}

	public Prop getProp() {
		return item == null ? null : item.prop;
	}

	public void paint(Graphics g) {
		g.drawImage(frame, getLeft(), getTop(), 20);
		if (item != null) {
			item.position(getMiddleX(), getMiddleY(), 3);
			item.paint(g);
		}
		if (ispush()) {
			g.setColor(0xffee55);
			g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		}
	}
}
