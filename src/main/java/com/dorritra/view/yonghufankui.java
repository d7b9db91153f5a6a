/*
 * Feedback screen: the send button refuses empty text and otherwise shows a thank-you toast and
 * closes the screen, while the back button just closes it.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;

public class yonghufankui extends Activity{
	ImageView back;
	TextView send;
	EditText info;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yonghufankui);
		
		back=(ImageView) findViewById(R.id.fankuiback);
		send=(TextView) findViewById(R.id.fankuifasong);
		info=(EditText) findViewById(R.id.fankuiinfo);
		
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				yonghufankui.this.finish();
			}
		});
		
		send.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only an exactly empty string is refused. The text is not trimmed, so input of
				// spaces alone, such as "   ", counts as content and passes.
				if(info.getText().toString().equals("")){
					Toast.makeText(yonghufankui.this, "sorry 内容为空不能发送", 1000).show();
				}else{
					Toast.makeText(yonghufankui.this, "感谢您的反馈", 1000).show();
					yonghufankui.this.finish();}
			}
		});
				
				
	}

}
