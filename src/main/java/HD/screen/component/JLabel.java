/*
 * Text button drawn on a fixed background image whose size sets the label's size; it lights up
 * while selected or pushed.
 */
package HD.screen.component;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 标签按钮：显示文字，选中或按下时高亮 */
public abstract class JLabel extends JButton {
	private Font font;
	private String text;
	private boolean selected;

	public JLabel(Font font, String text) {
		this.font = font;
		this.text = text;
		Image bg = getImage("label.png", 5);
		initialization(0, 0, bg.getWidth(), bg.getHeight(), 20);
	}

	public void selected(boolean selected) {
		this.selected = selected;
	}

	public void paint(Graphics g) {
		// Selection is kept apart from push state, so a selected label stays lit after release.
		boolean on = selected || ispush();
		g.drawImage(getImage(on ? "label_select.png" : "label.png", 5), getLeft(), getTop(), 20);
		g.setFont(font);
		g.setColor(on ? 0xffee55 : 0xdddddd);
		g.drawString(text, getMiddleX(), getMiddleY(), 3);
	}
}
