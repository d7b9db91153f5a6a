/*
 * Lets the user tip an item. The item id comes from the launching intent's "id" extra and the user
 * id from MyApplication. Tapping confirm builds userId, activityId and dashangNum pairs, calls
 * webStruts.rewardmoney on a new thread, and passes its string result to dashanghand. The handler
 * runs on the main thread, shows a toast and closes the screen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DaShang extends Activity{
/**
 * useId is the payer, and mic is the id of the item being tipped, sent as activityId.
 */
int useId,mic;
ImageView dashangback;
Button querendashang;
EditText dashangjine;
List<NameValuePair> dashanglist;
String jine=null;
String dashang=null;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.dashang);
	dashanglist=new ArrayList<NameValuePair>();
	Intent intent=getIntent();
	mic=intent.getExtras().getInt("id");
	useId=MyApplication.user_id;
	dashangback=(ImageView)findViewById(R.id.dashangback);
	querendashang=(Button)findViewById(R.id.quedingdasahng);
	dashangjine=(EditText)findViewById(R.id.dashangjine);
	dashangback.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	});
	querendashang.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			jine=dashangjine.getText().toString();
			// Each tap sends its own three pairs, in a list of its own that no other tap changes.
			dashanglist=new ArrayList<NameValuePair>();
			dashanglist.add(new BasicNameValuePair("userId", String.valueOf(useId)));
			dashanglist.add(new BasicNameValuePair("activityId", String.valueOf(mic)));
			dashanglist.add(new BasicNameValuePair("dashangNum", jine));
			final List<NameValuePair> params=dashanglist;
			// The network call runs off the main thread; its result reaches the UI only through
			// the handler below.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					dashang = webStruts.rewardmoney(params);
					Message m=new Message();
					m.obj=dashang;
					dashanghand.sendMessage(m);
					
				}
			}).start();
			
		}
	});
}

/**
 * Created with the no-argument constructor while the activity is built on the main thread, so
 * handleMessage runs there and can show toasts and call finish.
 */
Handler dashanghand=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		dashang=(String)msg.obj;
		// Result codes: "1" is success, "-5" is insufficient balance, and anything else is a
		// generic failure. Every branch finishes the activity.
		if(dashang.equals("1")){
			Toast.makeText(DaShang.this, "支付成功，谢谢", 2000).show();
			finish();
		}
		else if(dashang.equals("-5")){
			Toast.makeText(DaShang.this, "余额不足，请及时充值", 1000).show();
			finish();
		}
		else{
			Toast.makeText(DaShang.this, "系统错误，无法支付", 1000).show();
			finish();
		}
	}
};
}
