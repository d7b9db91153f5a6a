/*
 * Lets the user write a comment of at most 100 characters for the activity whose id arrives as an
 * int extra, then sends it together with the userId extra. A text watcher keeps a trimmed-length
 * counter up to date. On send, three name-value pairs go to webStruts.sendcoment on a background
 * thread. The screen then finishes and shows a toast at once, without waiting for or checking the
 * call's result.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendComent extends Activity{
	String info;
	EditText coment_edit;
	TextView send,tvCount;
	int mic;
	int userId;
	ImageView back;
	List<NameValuePair> comentinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sendcoment);
		// The list is created once per activity, and each accepted send appends its three pairs to
		// it.
		comentinfo = new ArrayList<NameValuePair>();
		Intent intent=getIntent();
		// getExtras() must return a bundle here, and getInt yields 0 for an absent key.
		mic= intent.getExtras().getInt("id");
		userId = intent.getExtras().getInt("userId");
		coment_edit=(EditText) findViewById(R.id.add_content);
		send=(TextView) findViewById(R.id.sendinfo);
		back=(ImageView) findViewById(R.id.sendback);
		tvCount=(TextView) findViewById(R.id.tv_comentCount);
		// The filter limits the raw text. The counter counts trimmed text, so "  hi  " shows
		// "2/100".
		coment_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		coment_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				tvCount.setText(coment_edit.getText().toString().trim().length()+"/100");
			}
		});
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				info=coment_edit.getText().toString().trim();
				// Trimming before this check means text made only of spaces is rejected with the
				// empty-comment toast.
				if (info.length()>0) {
					comentinfo.add(new BasicNameValuePair("activityId", String.valueOf(mic)));
					comentinfo.add(new BasicNameValuePair("userId", String.valueOf(userId)));
					comentinfo.add(new BasicNameValuePair("discussInfo", info));
					new Thread(new Runnable() {
						@Override
						public void run() {
							webStruts.sendcoment(comentinfo);
						}
					}).start();
					// finish() only schedules the close, so the toast on the next line is still
					// shown.
					finish();
					Toast.makeText(SendComent.this, "评论已发送",2000).show();
				}else{
					Toast.makeText(SendComent.this, "评论内容不能为空",2000).show();
				}
			}
		});


	}

}
