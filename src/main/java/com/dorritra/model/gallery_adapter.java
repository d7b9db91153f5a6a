/*
 * Feeds a fixed array of drawable ids to a gallery view as an endless strip. getCount reports
 * Integer.MAX_VALUE, and each position wraps into the array by modulo, so with 5 images position 7
 * shows index 2. getView builds a new padded ImageView on every call rather than reusing
 * convertView.
 */
package com.dorritra.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class gallery_adapter extends BaseAdapter{
	private Context context;
	Integer[] imageInteger;
	public gallery_adapter( Context c, Integer[] imageInteger){
		this.context=c;
		this.imageInteger=imageInteger;
		}
	@Override
	public int getCount() {
		
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With an empty array the modulo divides by zero and throws ArithmeticException, since
		// every position is at least 0.
		if (position>=imageInteger.length) {
			position=position%imageInteger.length;
		}
		
		return imageInteger[position];
	}

	@Override
	public long getItemId(int position) {
		if (position>=imageInteger.length) {
			position=position%imageInteger.length;
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position>=imageInteger.length) {
			position=position%imageInteger.length;
		}
		ImageView imageView =new ImageView(context);
		
		imageView.setPadding(10, 5, 10, 5);
		imageView.setImageResource(imageInteger[position]);
		return imageView;
	}

}
