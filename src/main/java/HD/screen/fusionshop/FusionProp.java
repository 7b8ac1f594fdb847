/*
 * Wraps a Prop placed in a fusion slot; getCode hands back that same Prop object.
 */
package HD.screen.fusionshop;

import HD.data.prop.Prop;

/** 放进合成格子的道具；getCode 给出道具本身，按同一对象比较 */
public class FusionProp {
	private Prop prop;

	public FusionProp(Prop prop) {
		this.prop = prop;
	}

	public Prop getCode() {
		return prop;
	}
}
