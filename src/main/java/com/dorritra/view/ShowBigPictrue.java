/*
 * Full-screen picture screen that reads nothing from its intent: it always shows the default_image
 * resource and finishes when that image is tapped.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.dorritra.R;

/**
 * 大图查看：调用方不传图片，只显示默认图，点一下关闭
 */
public class ShowBigPictrue extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.big_picture);
		ImageView ima = (ImageView) findViewById(R.id.big_picture_image);
		ima.setImageResource(R.drawable.default_image);
		ima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
