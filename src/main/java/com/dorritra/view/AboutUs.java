/*
 * Shows the static about page without a title bar; back finishes it and returns to the previous
 * screen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.dorritra.R;

/**
 * 关于我们: a static page; its back image only closes it.
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
	}

	public void back(View v) {
		finish();
	}
}
