/*
 * On every focus change of an EditText, copies its current text into a summary TextView, with the
 * unit yuan or pieces chosen by iscash. An empty field leaves the summary unchanged.
 */
package com.dorritra.control;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditHelpRsourceFocusListener implements View.OnFocusChangeListener {
	boolean iscash;// 是否是金额
	TextView tv;// 显示需要多少钱的textview

	public EditHelpRsourceFocusListener(boolean iscash, TextView tv) {
		this.iscash = iscash;
		this.tv = tv;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The listener may be attached only to an EditText, or this cast throws
		// ClassCastException.
		EditText edit = (EditText) v;// EditText
		String money = edit.getText().toString();// 获取用户输入的数量
		if (money.length() > 0) {
			if (iscash) {// 金额，单位为“元”
				tv.setText("共计：" + money + "元");
			}else if (!iscash) {// 数量，单位为“个”
				tv.setText("共计：" + money + "个");
			}    
		}
	}

}
