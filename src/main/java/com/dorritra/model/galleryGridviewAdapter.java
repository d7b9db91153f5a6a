/*
 * Draws one indicator dot per Boolean in the list, with the "on" drawable where the value is true.
 * The caller changes the list and refreshes the adapter to move the highlight.
 */
package com.dorritra.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.dorritra.R;

import java.util.List;

/*
 * 图片轮播下的指示点，true为当前图片
 */
public class galleryGridviewAdapter extends BaseAdapter {
	List<Boolean> list;
	Context context;

	public galleryGridviewAdapter(List<Boolean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new ImageView on every call, so convertView plays no part in the result.
		ImageView imageView = new ImageView(context);
		// Unboxes the Boolean, so a null entry in the list throws NullPointerException here.
		imageView.setImageResource(list.get(position) ? R.drawable.gallery_dot_on
				: R.drawable.gallery_dot_off);
		return imageView;
	}
}
