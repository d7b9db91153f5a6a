/*
 * A drop-down menu, shown under an anchor view, offers three sort orders; picking one closes the
 * menu and writes that order's label into the TextView passed to the constructor. showPopupWindow
 * toggles it, so a second call while it is open closes it.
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

/**
 *@Description 选择排序方式的弹出框
 */
public class AddPopWindow extends PopupWindow {
	
	private View conentView;

	public AddPopWindow(final Context context,final TextView tv) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.add_popup_dialog, null);
	
		setContentView(conentView);
		// Width is a fixed 280 pixels, not scaled for screen density; height follows the inflated
		// layout.
		setWidth(280);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		// A background drawable is needed so that touches outside the window and the back key can
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.AnimationPreview);

		TextView lowi = (TextView) conentView.findViewById(R.id.liwozuijin);
		TextView shijian = (TextView) conentView.findViewById(R.id.shijianpaixu);
		TextView zuixin = (TextView) conentView.findViewById(R.id.zuixinrenwu);

		// Every option dismisses the menu first, then shows its own label in tv.
		lowi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
				tv.setText("离我最近");
			
			}
		});
		zuixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				tv.setText("最新发布");
			
	
				
			}
		});
		shijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				tv.setText("hi贝最高");
				
			
			}
		});
		
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			
			// The X offset is half the anchor's layout width, so a MATCH_PARENT (-1) width gives 0
			// and WRAP_CONTENT (-2) gives -1. The Y offset is a fixed 18 pixels.
			this.showAsDropDown(parent,parent.getLayoutParams().width/2,18);
			
		} else {
			this.dismiss();
		}
	}
	
}
