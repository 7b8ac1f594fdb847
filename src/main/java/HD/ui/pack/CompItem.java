/*
 * Draws a prop's icon scaled into a 52×52 box. When the amount is above 1, it is drawn in the
 * bottom-right corner (anchor 40).
 */
package HD.ui.pack;

import HD.data.prop.Prop;
import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 格子里的道具：缩放后的图标，右下角数量 */
public class CompItem extends JObject_2 {
	/**
	 * Package-visible so ItemBlock.getProp can return it.
	 */
	Prop prop;
	private Image icon;

	public CompItem(Prop prop) {
		this.prop = prop;
		// create runs only when no icon exists; if none appears, icon stays null.
		if (prop.getIcon() == null) {
			prop.create();
		}
		if (prop.getIcon() != null) {
			icon = Image.createImage(prop.getIcon(), 52, 52);
		}
		initialization(0, 0, 52, 52, 20);
	}

	public void paint(Graphics g) {
		g.drawImage(icon, getLeft(), getTop(), 20);
		if (prop.getAmounts() > 1) {
			g.setFont(Config.FONT_14);
			g.setColor(0xffffff);
			g.drawString(String.valueOf(prop.getAmounts()), getRight(), getBottom(), 40);
		}
	}
}
