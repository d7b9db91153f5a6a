/*
 * Opens largeImageview on click, passing the image count, the list of image URLs and the index of
 * the tapped image.
 */
package com.dorritra.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorritra.view.largeImageview;

import java.util.ArrayList;
import java.util.List;

public class imageview_largen implements View.OnClickListener {
	Context c;
	ImageView ima;
	Drawable picture;
	List<String> list_url;
	int index;
	int picture_count;

	public imageview_largen(ImageView ima, Context c, int picture_count,
			List<String> list_url, int index) {
		this.c = c;
		this.ima = ima;
		this.picture_count = picture_count;
		this.list_url = list_url;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(c, largeImageview.class);
		intent.putExtra("count", picture_count);
		// The cast needs list_url to really be an ArrayList; any other List type throws
		// ClassCastException here.
		intent.putStringArrayListExtra("list_url",
				(ArrayList<String>) list_url);
		intent.putExtra("index", index);
		c.startActivity(intent);
	}
}
