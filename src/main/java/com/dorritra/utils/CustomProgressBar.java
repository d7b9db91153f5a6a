/*
 * Builds a title-less loading dialog from a layout holding a message TextView. The private
 * constructor forces callers through createDialog, so the content view is set before setMessage
 * looks up its TextView.
 */
package com.dorritra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.example.dorritra.R;

/**
 * 加载中的对话框：转圈加一行提示
 */
public class CustomProgressBar extends Dialog {

	private CustomProgressBar(Context context) {
		super(context);
	}

	public static CustomProgressBar createDialog(Context context) {
		CustomProgressBar dialog = new CustomProgressBar(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_progress_bar);
		return dialog;
	}

	/** 设置提示文字 */
	public CustomProgressBar setMessage(String message) {
		((TextView) findViewById(R.id.custom_progress_bar_message)).setText(message);
		// Returning this lets a caller chain show() right after setting the text.
		return this;
	}

}
