/*
 * Lets a user reset a forgotten password in two steps, with every network call made on a worker
 * thread and every result handled on the main thread through a Handler message. A phone number
 * that passes number_judge goes to webStruts.forgetPassword. The reply reaches han_dx, which on
 * status "1" starts a 90-second countdown that hand shows on the send button. The submit button
 * checks the two password fields and calls webStruts.zhaohuimima. han_sucess turns the returned
 * status string into a toast or a move to MainActivity. startProgressDialog and stopProgressDialog
 * bracket each request.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.model.Code_Mode;
import com.dorritra.utils.CustomProgressBar;
import com.dorritra.utils.webStruts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码：获取验证码成功后开启一个子线程倒计时，计时结束前按钮显示剩余秒数；
 * 填写新密码和验证码后提交找回密码。
 */
public class forgetPasswrod extends Activity implements OnClickListener {
	String phoNumber = "";

	String code = "";
	private EditText ed_tel, ed_yanzhengma, ed_password1, ed_password2;
	private ImageView show_1, show_2;
	private Button bt_fa, bt_zhaohui;

	/**
	 * Decremented by the countdown thread and passed to hand in Message.arg1; jishi_time resets it
	 * to 90 on every start.
	 */
	private int seconds = 90;// 计时的秒数
	/**
	 * Loop flag for the countdown thread: jishi_time sets it, and hand clears it on the main
	 * thread once a 0 arrives.
	 */
	private boolean jishi = false;
	/**
	 * Holds the latest send-code reply; the worker thread replaces it, then han_dx reads it.
	 */
	Code_Mode fcm = new Code_Mode();

	/**
	 * backnumber and backcode keep what the server returned for the send-code request; bckmsg
	 * holds the status string of the reset request.
	 */
	String number = "", backnumber = "";
	private String backcode = "", password1 = "", password2 = "", code_ed = "", bckmsg = "";
	/**
	 * Created lazily by startProgressDialog and set back to null by stopProgressDialog.
	 */
	private CustomProgressBar progressDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_passwrod);
		init();

		show_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The eye icon's selected state is the show/hide flag: unselected means the text
				// is masked, so a tap reveals it and the next tap masks it again.
				if (!v.isSelected()) {
					show_1.setSelected(true);
					ed_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else if (v.isSelected()) {
					show_1.setSelected(false);
					ed_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}

				// Switching the transformation method can move the cursor, so the selection is put
				// back at the end of the text.
				Editable etable = ed_password1.getText();
				if (etable instanceof Spannable) {
					Spannable spanText = (Spannable) etable;
					Selection.setSelection(spanText, etable.length());
				}
			}
		});

		// Same toggle for the confirmation field.
		show_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					show_2.setSelected(true);
					ed_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else if (v.isSelected()) {
					show_2.setSelected(false);
					ed_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}

				Editable etable = ed_password2.getText();
				if (etable instanceof Spannable) {
					Spannable spanText = (Spannable) etable;
					Selection.setSelection(spanText, etable.length());
				}
			}
		});
		
		//获取验证码点击事件
		bt_fa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				number = ed_tel.getText().toString().trim();
				boolean isnum = number_judge(number);
				if (isnum) {
					// The request blocks, so it runs off the main thread and posts its Code_Mode
					// to han_dx, which also closes the dialog.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							fcm = webStruts.forgetPassword(number);
							Message m = new Message();
							m.obj = fcm;
							han_dx.sendMessage(m);
						}
					}).start();
					// The handler's reply is queued on this main thread and cannot run until this
					// click returns, so the dialog is always shown before stopProgressDialog is
					// called.
					startProgressDialog("验证码申请中，请稍等");
				} else {
					Toast.makeText(forgetPasswrod.this, "请填写正确的手机号码", 1000).show();
				}
			}
		});
		
		//找回密码提交按钮事件
		bt_zhaohui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//获取表单数据
				password1 = ed_password1.getText().toString().trim();
				password2 = ed_password2.getText().toString().trim();
				number = ed_tel.getText().toString().trim();
				code_ed = ed_yanzhengma.getText().toString().trim();
				
				
				// The checks run in order: non-empty, then at least 6 characters (length > 5),
				// then both fields equal. Each failure shows its own toast and sends nothing.
				if(password1.length()>0){
					
					if(password1.length()>5){
						
						boolean  isequ = password1.equals(password2);
						if(password1!=null&isequ){
							
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// Sends the phone, the new password and the typed code; the
									// server answers with a status string, not an object.
									bckmsg = webStruts.zhaohuimima(number, password1, code_ed);
									Message m = new Message();
									m.obj = bckmsg;
									han_sucess.sendMessage(m);
								}
							}).start();
							startProgressDialog("密码找会中，请稍等");
						}else 	Toast.makeText(forgetPasswrod.this, "密码输入不一致", 1000).show();
						
					}else Toast.makeText(forgetPasswrod.this, "密码应不小于6位", 1000).show();
				}else Toast.makeText(forgetPasswrod.this, "请输入验证码", 1000).show();
				
			}
		});

	}

	/**
	 * Closes the screen without resetting anything.
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * Must run after setContentView, because the ids are looked up in the inflated layout and
	 * every listener in onCreate uses these fields.
	 */
	private void init() {
		ed_tel = (EditText) findViewById(R.id.editText_telephoneForget);
		ed_yanzhengma = (EditText) findViewById(R.id.editText_yanzhengmaForget);
		bt_fa = (Button) findViewById(R.id.button_faForget);
		bt_zhaohui = (Button) findViewById(R.id.button_zhaohui);
		ed_password1 = (EditText) findViewById(R.id.editText_passwordForget1);
		ed_password2 = (EditText) findViewById(R.id.editText_passwordForget2);

		show_1 = (ImageView) findViewById(R.id.forget_show_1);
		show_2 = (ImageView) findViewById(R.id.forget_show_2);
	}

	/**
	 * Required by OnClickListener; no view in this class registers the activity itself, so the
	 * buttons use their own anonymous listeners.
	 */
	@Override
	public void onClick(View v) {

	}

	// 验证码发送成功后调起计时
	private void jishi_time() {
		jishi = true;
		seconds = 90;
		new Thread() {
			public void run() {
				while (jishi) {
					try {
						if (seconds > 0) {
							seconds--;
						}
						Thread.sleep(1000);
						Message me = new Message();
						me.arg1 = seconds;
						hand.sendMessage(me);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}

		}.start();
	}

	/**
	 * Runs on the main thread, so it may update bt_fa; a time of 0 restores the label and stops
	 * the loop.
	 */
	Handler hand = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int time = msg.arg1;
			bt_fa.setText(time + "秒后可重发");
			if (time == 0) {
				jishi = false;
				bt_fa.setText("获取验证码");
			}
			return false;
		}
	});

	/**
	 * Reply to the send-code request: "-2" shows a user-not-found toast, "1" stores the returned
	 * phone and code and starts the countdown, and any other value shows a system-error toast.
	 */
	Handler han_dx = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			stopProgressDialog();
			fcm = (Code_Mode) msg.obj;
			if (fcm.getMessage().equals("-2")) {
				Toast.makeText(forgetPasswrod.this, "用户不存在", 1000).show();
			} else if (fcm.getMessage().equals("1")) {
				backnumber = fcm.getPhoneNum();
				backcode = fcm.getCode();
				jishi_time();
			} else 	Toast.makeText(forgetPasswrod.this, "系统异常，请稍后尝试", 1000).show();
			return false;
		}
	});
	/**
	 * Maps the reset status: "1" opens MainActivity. "-3", "-2", "-6" and "-7" get toasts for an
	 * unregistered number, a bad number, an expired code and a wrong code. Any other value gets a
	 * network-error toast.
	 */
	Handler han_sucess = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			bckmsg = (String) msg.obj;
			stopProgressDialog();
			
			if(bckmsg.equals("1")){
				Toast.makeText(forgetPasswrod.this, "密码修改成功,跳转中请稍后", 1000).show();
				startActivity(new Intent(forgetPasswrod.this,MainActivity.class));
			}else if(bckmsg.equals("-3")) 	{
				Toast.makeText(forgetPasswrod.this, "该手机号码没有注册", 1000).show();
			}else if(bckmsg.equals("-2")) 	{
				Toast.makeText(forgetPasswrod.this, "请填写正确的手机号", 1000).show();
			}else if(bckmsg.equals("-6")) 	{
				Toast.makeText(forgetPasswrod.this, "验证码过期", 1000).show();
			}else if(bckmsg.equals("-7")) 	{
				Toast.makeText(forgetPasswrod.this, "请输入正确的验证码", 1000).show();
			}else {
				Toast.makeText(forgetPasswrod.this, "网络异常", 1000).show();
			}
			
			return false;
		}
	});

	// 电话号码码验证
	public boolean number_judge(String number) {
		// ^ and $ anchor both ends, so find() acts as a full match: "13812345678" passes,
		// "12812345678" fails on its second digit, and any length other than 11 fails.
		String regExp = "^[1][3,4,5,7,8][0-9]{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(number);
		return m.find();
	}
	/**
	 * An existing dialog is reused as is; the message is applied only when a new dialog is
	 * created.
	 */
	private void startProgressDialog(String str) {
		if (progressDialog == null) {
			progressDialog = CustomProgressBar.createDialog(forgetPasswrod.this);
			progressDialog.setMessage(str);
		}

		progressDialog.show();
	}

	/**
	 * Clearing the reference makes the next startProgressDialog build a new dialog with its own
	 * message.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
