/*
 * Second step of an expert sign-up. It refuses a blank speciality, then opens shehe_activity and
 * finishes itself, so back does not return here. The text entered is not passed on or sent
 * anywhere from this class.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.example.dorritra.R;

/**
 * 牛人帮注册 step two: the expert names a speciality and hands the sign-up in for review
 * (→ shehe_activity). No server action exists for it.
 */
public class niuren_activity_two extends Activity {

	EditText techang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.niuren_two);
		techang = (EditText) findViewById(R.id.editText_niuren_techang);
		findViewById(R.id.txt_niuren_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input made only of whitespace counts as empty.
				if (techang.getText().toString().trim().length() == 0) {
					Toast.makeText(niuren_activity_two.this, "请填写你的特长", Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent(niuren_activity_two.this, shehe_activity.class));
				finish();
			}
		});
	}

	/**
	 * Has the public void (View) signature that an XML onClick attribute needs.
	 */
	public void closeniuren(View v) {
		finish();
	}
}
