/*
 * Shows every default tag in a full-width grid that drops down below an anchor view. A tap on a
 * tag sends a broadcast with the action "getSelectedTag" and the tapped position as the int extra
 * "position", then closes the popup. Anything listening must register for that action on the same
 * Context.
 */
package com.dorritra.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.example.dorritra.R;
import com.dorritra.model.GridAdapter;

/*
 * 展示所有标签的popwindow，点击标签广播"getSelectedTag"（position）
 */
public class tag_popwindow extends PopupWindow {

	public tag_popwindow(final Context context) {
		View w = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
		GridView g1 = (GridView) w.findViewById(R.id.gv_tag);
		// GridAdapter gets its items from DefaultTags.getTags(), so the positions in the broadcast
		// index that list.
		g1.setAdapter(new GridAdapter());

		setContentView(w);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A transparent selector hides the grid's press highlight.
		g1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		g1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the position is broadcast under "getSelectedTag". Receivers must map it
				// back to a tag themselves.
				Intent mIntent = new Intent("getSelectedTag");
				mIntent.putExtra("position", position);
				// Sent through the Context passed to the constructor.
				context.sendBroadcast(mIntent);
				dismiss();
			}
		});
	}

	/**
	 * Anchors the popup under the parent view; a second call while it is showing closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}
}
