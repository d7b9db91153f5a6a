/*
 * Shows the questionnaire-creation screen with either its text section or its picture section,
 * chosen by the "sign" extra of the starting intent.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.dorritra.R;

/**
 * 创建问卷
 *
 */
public class InitiateVote extends Activity{
	LinearLayout linearlayout_initiateVote_picture,linearlayout_initiateVote_text;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.initiate_vote);
		init();
		// The intent must carry a "sign" string extra. Any value ending in "text" shows the text
		// section; every other value shows the picture section.
		if (getIntent().getStringExtra("sign").endsWith("text")) {
			linearlayout_initiateVote_picture.setVisibility(View.GONE);
			linearlayout_initiateVote_text.setVisibility(View.VISIBLE);
		}else {
			linearlayout_initiateVote_picture.setVisibility(View.VISIBLE);
			linearlayout_initiateVote_text.setVisibility(View.GONE);
		}
		
	}
	 /**
	  * Its public (View) signature fits a layout onClick handler; it closes the screen.
	  */
	 public void back(View v) {
        finish();
    }
	
	/**
	 * Must run after setContentView, since the lookups search that layout.
	 */
	private void init() {
		linearlayout_initiateVote_picture = (LinearLayout) findViewById(R.id.linearlayout_initiateVote_picture);
		linearlayout_initiateVote_text = (LinearLayout) findViewById(R.id.linearlayout_initiateVote_text);
		
	}

}
