/*
 * Long-pressing a chosen label asks for confirmation. Choosing "确定" moves that label back from the
 * chosen list into pop_list, shows the prompt text again, hides the grid if nothing is left, and
 * rebuilds the grid's adapter.
 */
package com.dorritra.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorritra.model.helpLabelAdapter;

import java.util.List;

/*
 * 长按删除标签
 */
public class helpLabelDelete implements AdapterView.OnItemLongClickListener {
	List<String> list;
	GridView gridView;
	TextView textView;
	List<String> pop_list;

	public helpLabelDelete(List<String> list, GridView gridView,
			TextView textView, List<String> pop_list) {
		this.list = list;
		this.gridView = gridView;
		this.textView = textView;
		this.pop_list = pop_list;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		new AlertDialog.Builder(gridView.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("是否删除？")
				.setItems(new String[] { "确定", "取消" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The label is copied back before it is removed, while position still
							// points at it.
							pop_list.add(list.get(position));
							list.remove(position);
							// After any deletion fewer labels are chosen, so the prompt is shown
							// again without a count check.
							textView.setVisibility(View.VISIBLE);
							if (list.size() == 0) {
								gridView.setVisibility(View.GONE);
							}
							gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
							gridView.setAdapter(new helpLabelAdapter(
									gridView.getContext(), list));
							break;
						// "取消" (index 1) does nothing.
						default:
							break;
						}
					}
				}).show();
		// Returning false reports the long press as not handled.
		return false;
	}
}
