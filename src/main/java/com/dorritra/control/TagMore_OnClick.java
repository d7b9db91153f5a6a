/*
 * Shows a tag popup anchored to whichever view was clicked. Only the context of the view given at
 * construction is used. A new tag_popwindow is built on every click, so nothing carries over
 * between clicks.
 */
package com.dorritra.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.example.dorritra.R;
import com.dorritra.model.GridAdapter;

/*
 * 标签更多的监听器
 *弹出所有标签展示的popwindow
 */
public class TagMore_OnClick implements View.OnClickListener {
	private Activity context;
	private View v;
	GridView g1;
	GridAdapter s1;
	PopupWindow pop ;

	public TagMore_OnClick(Activity context, View v) {
		this.context = context;
		this.v = v;
	}

	@Override
	public void onClick(View view) {
	// Built from the stored view's context but anchored to the view that was clicked.
	tag_popwindow add= new tag_popwindow (v.getContext());
		add.showPopupWindow(view);
	}
}
