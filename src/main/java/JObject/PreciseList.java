/*
 * Snaps scrolling to row starts: after clamping, m moves to the top of the first row whose
 * midpoint lies beyond it, so 40-pixel rows and m 55 give 40.
 */
package JObject;

/** 按整行停靠的列表：松手后停在最近的行首 */
public class PreciseList extends JList {
	public PreciseList(int w, int h) {
		super(w, h);
	}

	protected int settle(int m) {
		m = super.settle(m);
		int top = 0;
		for (int i = 0; i < size(); i++) {
			int rh = elementAt(i).getHeight();
			if (m < top + rh / 2) {
				return super.settle(top);
			}
			top += rh;
		}
		return m;
	}
}
