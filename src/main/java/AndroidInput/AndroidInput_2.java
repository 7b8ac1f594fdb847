/*
 * Shows a single-line Android text dialog as soon as it is constructed. The length filter caps
 * typed characters at maxLength, and only the confirm button hands the EditText to the callback,
 * so its text is read later, after the user taps, not when the constructor returns.
 */
package AndroidInput;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import ysj.main.GameActivity;

/** 单行输入对话框：确定时把输入框交给 action */
public class AndroidInput_2 {
	public AndroidInput_2(String title, int maxLength, final InputAction action) {
		final EditText et = new EditText(GameActivity.activity);
		et.setSingleLine(true);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		new AlertDialog.Builder(GameActivity.activity).setTitle(title).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						action.action(et);
					}
				}).setNegativeButton("取消", null).show();
	}
}
