/*
 * A popup that holds a DatePicker, starting at 1 January 1990. Each time the user changes the
 * date, it broadcasts a "getBirthDay" intent with the formatted birthday and a "star" value from
 * getConByBirth. showPopupWindow shows the popup if it is hidden and hides it if it is showing.
 */
package com.dorritra.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.example.dorritra.R;
import com.dorritra.utils.getConByBirth;

public class PopDatePick extends PopupWindow {
	private DatePicker dp;
	private View conentView;

	public PopDatePick(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pick_date, null);
		// 设置SelectPicPopupWindow的View
		this.setContentView(conentView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// Touching outside closes the popup, together with the non-null background set below.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		// 初始化dataPicker
		dp = (DatePicker) conentView.findViewById(R.id.edt_info_datePicker);
		// Months in DatePicker start at zero, so 0 here means January.
		dp.init(1990, 0, 1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker arg0, int year,
					int monthOfYear, int dayOfMonth) {
				Intent mIntent = new Intent("getBirthDay");
				// The month is shifted to start at one for display, e.g. year 1990, monthOfYear 2,
				// day 5 gives "1990年3月5日".
				mIntent.putExtra("birthDay", year + "年" + (monthOfYear + 1)
						+ "月" + dayOfMonth + "日");
				// getConByBirth gets the zero-based month, not the shifted month used in the text.
				mIntent.putExtra("star", getConByBirth.getConByBirth(
						monthOfYear, dayOfMonth));
				context.sendBroadcast(mIntent);
			}
		});
	}

	/**
	 * The x offset is half of the anchor's layout width. For MATCH_PARENT (-1) that gives 0, and
	 * for WRAP_CONTENT (-2) it gives -1, so only a fixed width gives a real centring shift.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
		} else {
			this.dismiss();
		}
	}
}
