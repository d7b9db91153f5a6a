/*
 * Logs a user in by phone number and password. A tap on the button checks both fields, shows a
 * progress dialog and calls webStruts.login on a worker thread. The result comes back through
 * han_login on the main thread. There it is stored in MyApplication and the local login table, the
 * chat service is signed into, and MainActivity replaces this screen. MainActivity reads that
 * saved row at start to restore the session.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.CustomProgressBar;
import com.dorritra.utils.DBHelperHistory;
import com.dorritra.utils.webStruts;

import java.util.List;

/**
 * 登录：手机号 + 密码
 */
public class LoginActivity extends Activity {
	private EditText ed_tel, ed_password;
	/**
	 * Reassigned on every tap before the worker thread starts, so the thread sends the values read
	 * at that moment.
	 */
	private String number = "", password = "";
	private DBHelperHistory dbh;
	private CustomProgressBar progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.denglu);
		// Same database name and version as MainActivity uses, so both work on the same login
		// table.
		dbh = new DBHelperHistory(this, "dbhistory", null, 2);
		ed_tel = (EditText) findViewById(R.id.editText_loginPhone);
		ed_password = (EditText) findViewById(R.id.editText_loginPassword);
		Button bt_login = (Button) findViewById(R.id.button_login);

		findViewById(R.id.login_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.textView_loginRegister).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, register.class));
			}
		});
		findViewById(R.id.textView_loginForget).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, forgetPasswrod.class));
			}
		});
		bt_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				number = ed_tel.getText().toString().trim();
				password = ed_password.getText().toString().trim();
				// Both fields are trimmed first, so input made only of spaces counts as empty.
				if (number.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入手机号和密码", 1000).show();
					return;
				}
				// The dialog stays up until han_login receives the reply and stops it.
				startProgressDialog("登录中...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message m = new Message();
						m.obj = webStruts.login(number, password);
						han_login.sendMessage(m);
					}
				}).start();
			}
		});
	}

	// 登录结果：[UID, userId]，失败时为空
	Handler han_login = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			stopProgressDialog();
			List<?> res = (List<?>) msg.obj;
			// Fewer than two entries is the failure shape; on success, index 0 is read as the
			// String UID and index 1 as the Integer user id.
			if (res.size() < 2) {
				Toast.makeText(LoginActivity.this, "手机号或密码错误", 1000).show();
				return false;
			}
			final String uid = (String) res.get(0);
			MyApplication.user_id = (Integer) res.get(1);
			MyApplication.isLogin = true;
			// Clearing before inserting means a new login replaces the previously saved one
			// instead of adding a second row.
			dbh.clearHistory("login");
			ContentValues value = new ContentValues();
			value.put("userid", String.valueOf(MyApplication.user_id));
			value.put("uid", uid);
			dbh.insertHistory("login", value);
			// The chat login is asynchronous and its errors are ignored; the screen moves on
			// without waiting, and only a success stores the name and password in MyApplication.
			EMChatManager.getInstance().login(uid, "123456", new EMCallBack() {
				@Override
				public void onSuccess() {
					MyApplication.getInstance().setUserName(uid);
					MyApplication.getInstance().setPassword("123456");
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
				}
			});
			Intent in = new Intent(LoginActivity.this, MainActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 换成登录后的主界面
			startActivity(in);
			finish();
			return false;
		}
	});

	/**
	 * The message is set only when a dialog is created; since stopProgressDialog drops the
	 * reference, each login attempt gets a fresh dialog with its own text.
	 */
	private void startProgressDialog(String isWhat) {
		if (progressDialog == null) {
			progressDialog = CustomProgressBar.createDialog(this);
			progressDialog.setMessage(isWhat);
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
