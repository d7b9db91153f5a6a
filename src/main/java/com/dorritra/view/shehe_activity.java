/*
 * Shows the shenheyemian layout, and backcire takes a View, the form a layout onClick handler
 * needs, to close the screen with finish().
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.dorritra.R;

public class shehe_activity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenheyemian);
	}
	
	
	public void backcire(View v){
		finish();
	}
	
}
