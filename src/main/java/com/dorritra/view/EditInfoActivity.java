/*
 * Edits one profile text field, chosen by the "title" extra, and hands the result back by
 * broadcast. onCreate fills the box with the "content" extra, edit() caps the length and sets the
 * cap shown in the counter, and a text watcher keeps the counter current. save() sends the trimmed
 * text under an action and extra key picked by the same title, then closes.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.utils.regular;

public class EditInfoActivity extends Activity {
	private Button btnSave;
	private EditText et;
	private String title;
	private TextView tvTitle;
	private TextView tvCount;
/**
 * The length cap shown after the slash. It stays 0 when the title has no cap, and in that case the
 * counter is hidden.
 */
int count=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_info);
		title = getIntent().getExtras().getString("title");
		String content = getIntent().getStringExtra("content");
		et = (EditText) findViewById(R.id.edt_info);
		et.setText(content);
		// Puts the cursor after the existing text.
		et.setSelection(content.length());
		tvTitle = (TextView) findViewById(R.id.edt_title);
		btnSave = (Button) findViewById(R.id.edt_info_save);
		tvCount=(TextView)findViewById(R.id.tv_count);
		tvTitle.setText(title);
		edit(title);
		// The initial count uses the untrimmed content, so "abc " under the nickname title shows
		// 4/6, while later updates count trimmed text and show 3/6.
		tvCount.setText(content.length()+"/"+count);
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// count here is the field set by edit(), since this method has no parameter with
				// that name.
				String text=et.getText().toString().trim();
				tvCount.setText(text.length()+"/"+count);
				
			}
		});

	}
/**
 * Only nickname (6), occupation (10) and signature (100) get a length filter. Any other title,
 * including the email one, has no cap and no counter.
 */
public void edit(String title){
	if (title.equals("更改昵称")) {
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		count=6;
	}else if(title.equals("更改职业")){
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		count=10;
	}else if(title.equals("更改签名")){
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		count=100;
	}
	else{
		tvCount.setVisibility(View.GONE);
	}
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	public void save(View v) {
		// Blank or whitespace-only text does nothing and keeps the screen open, as does a title
		// that none of the branches below match.
		if (!et.getText().toString().trim().equals("")) {
			if (title.equals("更改昵称")) {
				Intent mIntent = new Intent("getNickName");
				mIntent.putExtra("nickName", et.getText().toString().trim());
				sendBroadcast(mIntent);
				finish();
			}
			if (title.equals("更改职业")) {
				Intent mIntent = new Intent("getOcc");
				mIntent.putExtra("occ", et.getText().toString().trim());
				sendBroadcast(mIntent);
				finish();
			}
			// This is the only title with a format check. An invalid address shows a toast and
			// leaves the screen open for correction.
			if (title.equals("更改邮箱")) {
				String email = et.getText().toString().trim();
				if (regular.isEmail(email)) {
					Intent mIntent = new Intent("getMail");
					mIntent.putExtra("mail", email);
					sendBroadcast(mIntent);
					finish();
				} else {
					Toast.makeText(this, "请检查邮箱格式", 100).show();

				}

			}
			if (title.equals("更改签名")) {
				String sign = et.getText().toString().trim();
				Intent mIntent = new Intent("getSign");
				mIntent.putExtra("sign", sign);
				sendBroadcast(mIntent);
				finish();
			}

		}
	}

	public void back(View v) {
		finish();
	}
}
