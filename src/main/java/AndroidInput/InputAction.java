/*
 * Callback that receives the dialog's EditText after the user confirms.
 */
package AndroidInput;

import android.widget.EditText;

/** 输入框按确定后的动作 */
public interface InputAction {
	void action(EditText et);
}
