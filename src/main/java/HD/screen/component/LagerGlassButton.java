/*
 * Glass button variant that uses the larger background image set.
 */
package HD.screen.component;

/** 大号玻璃按钮 */
public abstract class LagerGlassButton extends GlassButton {
	public LagerGlassButton() {
		super("btn_glass_large");
	}
}
