/*
 * Opens a popup grid of the labels still available (poplist). Tapping one moves it into the chosen
 * list and redraws the chosen-label grid. The prompt text is hidden once exactly two labels are
 * chosen. Both lists are changed in place, so the caller's lists hold the result. A new popup and
 * a new adapter are made on each click.
 */
package com.dorritra.control;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dorritra.R;
import com.dorritra.model.helpGridPopAdapter;
import com.dorritra.model.helpLabelAdapter;

import java.util.List;

/*
 * 求帮助界面添加标签监听器，点击出现pop标签界面，选择标签
 */
public class helpAddLabelOnclick implements View.OnClickListener {
	GridView g1;
	Activity activity;
	List<String> list;
	GridView gridv;
	TextView tv_label;
	List<String> poplist;

	public helpAddLabelOnclick(Activity activity, TextView tv_label,
			List<String> list, GridView gridv, List<String> poplist) {
		this.tv_label = tv_label;
		this.list = list;
		this.activity = activity;
		this.gridv = gridv;
		this.poplist = poplist;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		View contentView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.popwindow, null);
		// The 900×900 size is replaced by the full-width, wrap-height settings below before the
		// popup is shown.
		final PopupWindow popupWindow = new PopupWindow(contentView, 900, 900,
				true);
		g1 = (GridView) contentView.findViewById(R.id.gv_tag);
		g1.setAdapter(new helpGridPopAdapter(poplist));

		g1.setSelector(new ColorDrawable(Color.TRANSPARENT));

		popupWindow.setContentView(contentView);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		// 以下拉方式显示popupwindow
		popupWindow.showAsDropDown(v, v.getLayoutParams().width / 2, 18);
		g1.setSelector(new ColorDrawable(Color.TRANSPARENT));

		g1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adds before removing, because position points into poplist as it was before this
				// tap.
				list.add(poplist.get(position));
				poplist.remove(position);
				gridv.setVisibility(View.VISIBLE);
				gridv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// A new adapter is set on each pick so the grid shows the updated list.
				gridv.setAdapter(new helpLabelAdapter(gridv.getContext(), list));
				// The test is for exactly two labels, e.g. one chosen label plus this pick hides
				// the prompt.
				if (list.size() == 2) {
					tv_label.setVisibility(View.INVISIBLE);
				}
				popupWindow.dismiss();
			}
		});
	}
}
