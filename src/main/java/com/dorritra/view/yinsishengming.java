/*
 * Shows the privacy statement layout without a title bar; its only action is the back button,
 * which finishes the activity and returns to the previous screen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.example.dorritra.R;

public class yinsishengming extends Activity {
	private ImageButton yinsi;
	@Override
	protected void  onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yinsishengming);
		yinsi=(ImageButton) findViewById(R.id.yinsiback);
		yinsi.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				yinsishengming.this.finish();
			}
		});
	}
}
