/*
 * A fusion slot: a frame image holding at most one FusionProp, shown through a CompItem built from
 * its Prop, with an optional highlight outline.
 */
package HD.ui.pack;

import HD.screen.fusionshop.FusionProp;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 合成格子（70x78），可高亮 */
public class FusionItemBlock extends JObject_2 {
	private Image frame;
	private FusionProp fusion;
	private CompItem item;
	private boolean light;

	public FusionItemBlock() {
		frame = getImage("fusionblock.png", 5);
		initialization(0, 0, frame.getWidth(), frame.getHeight(), 20);
	}

	public void light(boolean light) {
		this.light = light;
	}

	public boolean hasItem() {
		return fusion != null;
	}

	public void add(FusionProp fusion) {
		this.fusion = fusion;
		// A new add replaces any earlier item, and the view is rebuilt from the prop at that
		// point.
		item = new CompItem(fusion.getCode());
	}

	public FusionProp getFusion() {
		return fusion;
	}

	public void remove() {
		fusion = null;
		item = null;
	}

	public void paint(Graphics g) {
		g.drawImage(frame, getLeft(), getTop(), 20);
		if (item != null) {
			// The item is re-centered on the slot every frame, so moving the slot moves the item
			// too.
			item.position(getMiddleX(), getMiddleY(), 3);
			item.paint(g);
		}
		if (light) {
			g.setColor(0xffee55);
			// w - 1 and h - 1 keep the outline inside the box, because drawRect covers one extra
			// pixel in each direction.
			g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		}
	}
}
