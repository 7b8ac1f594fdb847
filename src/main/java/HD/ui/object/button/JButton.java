/*
 * Base for buttons: subclasses supply action and use the push state inherited from JObject_2.
 */
package HD.ui.object.button;

import JObject.JObject_2;

/** 按钮：按下状态用 push/ispush，松开时执行 action */
public abstract class JButton extends JObject_2 {
	public abstract void action();
}
