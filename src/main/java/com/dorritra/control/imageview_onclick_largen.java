/*
 * Opens ShowBigPictrue on click with a bare intent and no extras, so the image view given here has
 * no effect on what is shown.
 */
package com.dorritra.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorritra.view.ShowBigPictrue;

public class imageview_onclick_largen implements View.OnClickListener {
	Context c;
	ImageView ima;
	Drawable picture;

	public imageview_onclick_largen(ImageView ima, Context c) {
		this.c = c;
		this.ima = ima;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(c, ShowBigPictrue.class);
		c.startActivity(intent);
	}
}
