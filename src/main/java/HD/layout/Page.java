/*
 * Lays out its elements as a grid and repositions each one at the centre of its cell on every
 * paint, so elements need no position of their own.
 */
package HD.layout;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 按 rows x cols 个 cellW x cellH 的格子从左上排开的一页 */
public class Page extends JObject_2 {
	protected Vector c = new Vector();
	private int cols, cellW, cellH;

	public Page(int x, int y, int rows, int cols, int cellW, int cellH) {
		this.cols = cols;
		this.cellW = cellW;
		this.cellH = cellH;
		initialization(x, y, cols * cellW, rows * cellH, 20);
	}

	public void addElement(JObject_2 o) {
		c.addElement(o);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < c.size(); i++) {
			JObject_2 o = (JObject_2) c.elementAt(i);
			// Element i goes to column i % cols and row i / cols; with cols 4 and cellW 100, i = 5
			// is centred at left + 150. Rows is not stored, so elements past rows*cols are drawn
			// below the page area.
			o.position(getLeft() + i % cols * cellW + (cellW >> 1), getTop() + i / cols * cellH + (cellH >> 1), 3);
			o.paint(g);
		}
	}
}
