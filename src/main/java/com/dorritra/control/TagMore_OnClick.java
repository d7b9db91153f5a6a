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
	// Each click builds a new tag_popwindow. It is anchored to the clicked view, not to the stored
	// v.
	tag_popwindow add= new tag_popwindow (v.getContext());
		add.showPopupWindow(view);
	}

	@SuppressWarnings("deprecation")
	private void showPop() {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = ((Activity) v.getContext()).getLayoutInflater().inflate(
				R.layout.tags_pop, null);

		final PopupWindow pop = new PopupWindow(view, dm.widthPixels,
				LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		
		
		View w = LayoutInflater.from(context).inflate(R.layout.popwindow,
				null);
		g1 = (GridView) w.findViewById(R.id.gv_tag);
		g1.setAdapter(new GridAdapter());

		// Replaces the tags_pop view given to the constructor. The popup shows the popwindow
		// layout with the grid.
		pop.setContentView(w);
		// A fixed 358 px offset from the top that does not scale with screen density.
		pop.showAtLocation(v, Gravity.TOP, 0, 358);
		g1.setSelector(new ColorDrawable(0));
		g1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the position is broadcast under "getSelectedTag". Receivers must map it
				// back to a tag themselves.
				Intent mIntent = new Intent("getSelectedTag");
				mIntent.putExtra("position", position);
				context.sendBroadcast(mIntent);
				pop.dismiss();
			}


		});
		
	}
}
