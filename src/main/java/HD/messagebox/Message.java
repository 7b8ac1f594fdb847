/*
 * A toast drawn as a rounded bar with the text centred on it, an optional icon left of the text,
 * and an image on each side of the bar. Each paint() call lowers an alpha counter by 10, and
 * finish() turns true once it reaches 0.
 */
package HD.messagebox;

import HD.tool.CString;
import HD.tool.Config;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.RgbObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**消息提示，透明度随时间的移动逐渐减小*/
public class Message extends JObject_2{

	private Image timg;
	private ImageObject background, icon;
	private CString text;
	private boolean finish;
	
	public Message(Image icon,String text) {
		if (icon != null) {
			// The larger of the two scales is used, so the shorter side becomes 28 px. For
			// example, a 56x14 icon gives 0.5 and 2, so it is scaled by 2 to 112x28.
			float s1 = 28 / (float) icon.getWidth();
			float s2 = 28 / (float) icon.getHeight();
			if (!(s1 > s2)) {
				s1 = s2;
			}
			this.icon = new ImageObject(Image.createImage(icon,
					(int) (icon.getWidth() * s1),
					(int) (icon.getHeight() * s1)));
		}
		timg = getImage("ui_timg.png", 5);
		
		this.text = new CString(Config.FONT_18, text);
		this.text.setInsideColor(0xffffff);
		// The bar is 96 px wider than the text, leaving room for the icon and padding.
		RgbObject bg = new RgbObject(this.text.getWidth() + 96, 28, 0x99000000);
		bg.setRoundValue(3, 3);
		bg.setStyle((byte) 1);
		background = new ImageObject(bg.getImage());
		
		initialization(x, y, background.getWidth(), background.getHeight(),
				anchor);
	}

	/**
	 * Starting above 255 holds the message fully opaque for its first 15 paints (400 down to 260).
	 * It then fades, and the 40th paint brings the counter to 0.
	 */
	private int alpha = 400;
	public void paint(Graphics g) {
		g.setAlphaValue(Math.min(255, alpha));
		background.position(getMiddleX(), getMiddleY(), Graphics.VCENTER | Graphics.HCENTER);
		background.paint(g);
		g.drawImage(timg, background.getRight() + 8, background.getBottom(), Graphics.BOTTOM | Graphics.LEFT);
		// transform 2: mirrored copy on the left side
		g.drawRegion(timg, 0, 0, timg.getWidth(), timg.getHeight(), 2, background.getLeft() - 8, background.getBottom(), Graphics.BOTTOM | Graphics.RIGHT);
		
		text.setAlpha(Math.min(255, alpha));
		text.position(getMiddleX(), getMiddleY(), Graphics.VCENTER | Graphics.HCENTER);
		text.paint(g);
		
		if (icon != null) {
			icon.position(text.getLeft() - 4, background.getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
			icon.paint(g);
		}
		// Resetting the alpha keeps later drawing in the frame unfaded.
		g.setAlphaValue(0xff);
		if ((alpha = Math.max(0, alpha - 10)) <= 0) {
			finish = true;	
		}
	}
	
	public boolean finish(){
		return finish;
	}

	protected void released() {
		background.released();
		background = null;
	}
}
