/*
 * Shows a fixed string, given at construction, in a small popup that drops down below an anchor
 * view. Tapping outside it or pressing back closes it, and showPopupWindow toggles it open and
 * shut.
 */
package com.dorritra.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dorritra.R;

/*
 * 我的页面：点击信用、hi贝、点赞时弹出的说明
 */
public class word_translate extends PopupWindow {

	public word_translate(Context context, String text) {
		View conentView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_word, null);
		((TextView) conentView.findViewById(R.id.textView_word_translate))
				.setText(text);
		// The text is set once here; there is no way to change it afterwards.
		setContentView(conentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPreview);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}
}
