/*
 * Narrower row that draws the name vertically centred, with no seller line.
 */
package HD.screen.blackmarket;

import HD.data.instance.Cargo;

import javax.microedition.lcdui.Graphics;

/**
 * 较短的商品行（委托列表用），不显示卖家。
 */
public class CargoInfoLinearShortFrame extends CargoInfoLinearFrame {
	public void create(Cargo cargo) {
		super.create(cargo);
		// This runs after super.create, which would otherwise leave the width at 660.
		w = 500;
	}

	protected void paintName(Graphics g, String name, int x, int y) {
		g.drawString(name, x, y, 6);
	}
}
