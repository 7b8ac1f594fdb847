/*
 * Lets list cells that wrap an item expose the Prop they hold.
 */
package HD.connect;

import HD.data.prop.Prop;

/** 装着道具的外壳 */
public interface PropShellConnect {
	Prop getProp();
}
