/*
 * Lets a logged-in user change the password. The button first compares the new password with its
 * confirmation on the device. A worker thread then calls webStruts.xiugaimima with the user id,
 * the old password and the new one, and posts the returned string to the xiugai handler, which
 * reacts on the UI thread. The old password is checked only by that call.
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
import com.dorritra.utils.CustomProgressBar;
import com.dorritra.utils.webStruts;

import java.util.List;

import org.apache.http.NameValuePair;

public class xiugaimima extends Activity{
	ImageView back;
	EditText yuanmima;//初始密码
	EditText xinmima;//新密码
	EditText querenmima;//确认密码
	Button querenfasong;//确定发送按钮
	List<NameValuePair> para;      //取参数
	int useid;//userid
	String result=null;
	private CustomProgressBar progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mimaxiugai);
		 // The id comes from MyApplication.user_id, which the login flow sets, for example
		 // wanShanRegister after sign-up. It is read once, when the screen opens.
		 useid=MyApplication.user_id;
		 back=(ImageView) findViewById(R.id.mimaback);
		 yuanmima=(EditText) findViewById(R.id.yuanmima);
		 xinmima=(EditText) findViewById(R.id.xinmima);
		 querenmima=(EditText) findViewById(R.id.querenmima);
		 querenfasong=(Button) findViewById(R.id.quedingfasong);
		 
		 back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				xiugaimima.this.finish();
			}
		});
		 querenfasong.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final String y=yuanmima.getText().toString();
				final String x=xinmima.getText().toString();
				String q=querenmima.getText().toString();
				// Only the new password and its confirmation are compared, exactly and without
				// trimming; two empty fields match and are sent.
				if(x.equals(q)){
					new Thread(new Runnable() {
						public void run() {
							result = webStruts.xiugaimima(String.valueOf(useid), y, x);		
							Message m = new Message();
							m.obj = result;
							xiugai.sendMessage(m);
						}	
					}).start();
					
				}else{
					Toast.makeText(xiugaimima.this, "输入不一致", 2000).show();
				}
				
				
				
			}
		});
		 
	}

	/**
	 * Code "1" shows success and opens LoginActivity, leaving this screen on the stack. The codes
	 * -1 to -4 map to error messages, and any other string shows nothing.
	 */
	Handler xiugai = new Handler() {
		public void handleMessage(Message msg) {
			result = (String) msg.obj;
			if (result.equals("1")) {
				Toast.makeText(xiugaimima.this,"密码修改成功，请重新登陆", 2000).show();
				startActivity(new Intent(xiugaimima.this, LoginActivity.class));
			}
			if (result.equals("-1")) {
				Toast.makeText(xiugaimima.this,"用户不存在", 1000).show();
			} else if (result.equals("-2")) {
				Toast.makeText(xiugaimima.this,"密码不正确", 1000).show();
			} else if (result.equals("-3")) {
				Toast.makeText(xiugaimima.this,"系统错误", 1000).show();
			} else if (result.equals("-4")) {
				Toast.makeText(xiugaimima.this,"系统异常", 1000).show();
			}

		}
	};
	/**
	 * Builds the dialog once and reuses it until stopProgressDialog clears it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressBar.createDialog(this);
			progressDialog.setMessage("注册中请稍后");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
