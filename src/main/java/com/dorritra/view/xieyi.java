/*
 * Static agreement page: shows the xieyi layout and finishes when its back view is tapped; nothing
 * is read or sent.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.dorritra.R;

/**
 * 用户协议(静态页)，注册页打开
 */
public class xieyi extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xieyi);
		findViewById(R.id.xieyi_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xieyi.this.finish();
			}
		});
	}
}
