/*
 * Builds a centered popup from R.layout.pop_login with two buttons that close the popup and open
 * the login or the register screen from the given Activity. showPopupWindow toggles it: it shows
 * the popup if hidden and closes it if already shown.
 */
package com.dorritra.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.dorritra.R;
import com.dorritra.view.LoginActivity;
import com.dorritra.view.register;

/**
 * 未登录用户的提示框：去登录或去注册
 */
public class popLogin extends PopupWindow {

	private View conentView;

	public popLogin(Context context, final Activity act) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's own width and height settings size it.
		conentView = inflater.inflate(R.layout.pop_login, null);

		setContentView(conentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a tap outside or the back key close the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A transparent background lets outside taps reach the window while keeping the layout's
		// own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPreview);

		conentView.findViewById(R.id.pop_login_denglu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each button closes the popup before starting the next screen, so it is
						// not left open behind that screen.
						dismiss();
						act.startActivity(new Intent(act, LoginActivity.class));
					}
				});
		conentView.findViewById(R.id.pop_login_zhuce).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						act.startActivity(new Intent(act, register.class));
					}
				});
	}

	/**
	 * Calling this twice closes the popup again.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
