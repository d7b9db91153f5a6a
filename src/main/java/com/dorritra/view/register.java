/*
 * Runs phone-number sign-up in two server round trips. Tapping the send button checks the number
 * locally, then a worker thread asks webStruts to send a code and posts the Code_Mode result to
 * han_dx on the main thread; on success, han_dx starts a 90-second countdown shown on that same
 * button. Tapping register checks the passwords and code locally, then another worker thread calls
 * webStruts.register and hands the BackPersonal_Model to han_chenggong, which either opens
 * wanShanRegister with userId and uid or shows a toast. One progress dialog is shared by both
 * requests, and leaving by back always goes to MainActivity.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.model.BackPersonal_Model;
import com.dorritra.model.Code_Mode;
import com.dorritra.utils.CustomProgressBar;
import com.dorritra.utils.webStruts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class register extends Activity {

	EditText ed_tel;
	EditText ed_yanzhengma;
	Button bt_fa;
	Button bt_register;
	EditText ed_password1;
	EditText ed_password2;
	TextView tv_xieyi;
	ImageView show_1;
	ImageView show_2;
	private ImageButton imaBack;
	private String phoNumber = "";
	private String code = "";
	/**
	 * Only a starting value: jishi_time resets it to 90 before every countdown, and the countdown
	 * thread is the only code that decrements it.
	 */
	int seconds = 10;
	/**
	 * Keeps the countdown thread looping; jishi_time sets it to true, and hand_yanzhengma clears
	 * it once it receives 0, which is the only way the thread ends.
	 */
	boolean jishi = false;
	String number;
	/**
	 * Holds the code echoed back after a successful send, kept by han_dx; the register call sends
	 * whatever the user typed into ed_yanzhengma instead.
	 */
	String yanzhengma;
	String numberback;
	Code_Mode cm;
	BackPersonal_Model bpm;
	String password1;
	String password2;
	int sign = 0;
	String userId = "";
	String uid = "";

	// 加载状态条
	private CustomProgressBar progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce);
		init();
		tv_xieyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), xieyi.class));

			}
		});
		show_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view's selected state records the field's mode: selected shows the text in
				// plain form, unselected masks it as a password, and each tap flips between the
				// two.
				if (!v.isSelected()) {
					show_1.setSelected(true);
					ed_password1
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					if (v.isSelected()) {
						show_1.setSelected(false);
						ed_password1
								.setTransformationMethod(PasswordTransformationMethod
										.getInstance());
					}
				}

				// Swapping the transformation method can move the cursor, so it is put back at the
				// end of the text to let typing continue where it left off.
				CharSequence text = ed_password1.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}

			}
		});
		// Same toggle as show_1, applied to the confirmation field.
		show_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					show_2.setSelected(true);
					ed_password2
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					if (v.isSelected()) {
						show_2.setSelected(false);
						ed_password2
								.setTransformationMethod(PasswordTransformationMethod
										.getInstance());
					}
				}

				CharSequence text = ed_password2.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}

			}
		});
		bt_fa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				number = ed_tel.getText().toString().trim();
				// Validation runs on the main thread before anything is sent; an invalid number
				// produces only a toast.
				boolean isnum = number_judge(number);
				if (isnum) {
					startProgressDialog("验证码发送中...");
					new Thread(new Runnable() {

						@Override
						public void run() {
							cm = webStruts.number_judeg(number);
							Message m = new Message();
							m.obj = cm;
							han_dx.sendMessage(m);
						}
					}).start();

				} else {
					Toast.makeText(register.this, "请输如正确的手机号码", 1500)
							.show();
				}
			}
		});
		bt_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String code_ed = ed_yanzhengma.getText().toString()
						.trim();
				password1 = ed_password1.getText().toString().trim();
				password2 = ed_password2.getText().toString().trim();
				number = ed_tel.getText().toString().trim();
				try {

					// Checks run in order (password length, code present, passwords equal), and
					// only the first failure is reported. For example, "12345" with an empty code
					// gets the length message, not the code one. Passwords are trimmed first, so "
					// 12345 " counts as 5 characters.
					if (password1.length() < 6) {
						Toast.makeText(register.this, "密码长度应不低于6位", 1000)
								.show();
					} else {
						if (code_ed.length() > 0) {

							if (password1.equals(password2)) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										bpm = webStruts.register(number,
												password1, code_ed);
										Message m = new Message();
										m.obj = bpm;
										han_chenggong.sendMessage(m);
									}
								}).start();
								// Showing the dialog after starting the thread still happens
								// before the result arrives, because han_chenggong runs on this
								// same main thread and cannot handle the message until this click
								// handler returns.
								startProgressDialog("注册中...");
							} else {

								Toast.makeText(register.this, "两次输入密码不一致", 1000)
										.show();
							}
						} else {
							Toast.makeText(register.this, "请输入验证码", 1000)
									.show();
						}

					}
				} catch (Exception e) {
					Toast.makeText(register.this, "信息错误，请核对后正确填写", 1000)
							.show();
				}
			}
		});
	}

	private void init() {
		ed_tel = (EditText) findViewById(R.id.editText_telephone);
		ed_yanzhengma = (EditText) findViewById(R.id.editText_yanzhengma);
		bt_fa = (Button) findViewById(R.id.button_fa);
		bt_register = (Button) findViewById(R.id.button_register);
		ed_password1 = (EditText) findViewById(R.id.editText_password1);
		ed_password2 = (EditText) findViewById(R.id.editText_password2);
		tv_xieyi = (TextView) findViewById(R.id.textView_xieyi);
		show_1 = (ImageView) findViewById(R.id.regist_show_1);
		show_2 = (ImageView) findViewById(R.id.regist_show_2);
		imaBack = (ImageButton) findViewById(R.id.imab_registerBack);
		imaBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				register.this.back();
			}
		});
	}

	// 按下返回键的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both back paths go through back(), which opens MainActivity and then finishes, so this
		// screen is replaced rather than left in the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	private void back() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	// 计时器Handler
	Handler hand_yanzhengma = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int time = msg.arg1;
			// Every tick overwrites the button label; when the value is 0, the label is then
			// replaced by the send text and jishi is cleared, which ends the countdown thread.
			bt_fa.setText(time + "秒后可重发");
			if (time == 0) {
				jishi = false;
				bt_fa.setText("发送验证码");
			}
			return false;
		}
	});

	// 计时线程
	private void jishi_time() {
		jishi = true;
		seconds = 90;
		// seconds is decremented before each one-second sleep, so starting from 90 the button
		// shows 89 after about a second and 0 after about 90. Once seconds reaches 0 it stays
		// there, and the thread keeps posting 0 until the handler clears jishi.
		new Thread() {
			@Override
			public void run() {
				while (jishi) {
					try {
						if (seconds > 0) {
							seconds--;
						}
						sleep(1000);
						Message me = new Message();
						me.arg1 = seconds;
						hand_yanzhengma.sendMessage(me);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			}
		}.start();
	}

	// 验证码发送结果
	Handler han_dx = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			cm = (Code_Mode) msg.obj;
			stopProgressDialog();
			// Each code is tested separately. "1" stores the number and code and starts the
			// countdown; any value not listed here only dismisses the dialog and shows no toast.
			if (cm.getMessage().equals("-2")) {
				Toast.makeText(register.this, "手机号已注册", 1000).show();
			}
			if (cm.getMessage().equals("-3")) {
				Toast.makeText(register.this, "系统问题，请稍后", 1000).show();
			}
			if (cm.getMessage().equals("-1")) {
				Toast.makeText(register.this, "手机号不存在", 1000).show();
			}
			if (cm.getMessage().equals("1")) {
				numberback = cm.getPhoneNum();
				yanzhengma = cm.getCode();
				jishi_time();
			}
			return false;
		}
	});
	// 注册结果
	Handler han_chenggong = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			bpm = (BackPersonal_Model) msg.obj;
			stopProgressDialog();
			// "1" passes the new userId and uid to wanShanRegister and closes this screen. "-3",
			// "-7", "-6" and "-2" each get their own toast, and any other reply is shown as a
			// network error.
			if (bpm.getMessage().equals("1")) {
				userId = bpm.getUserId();
				uid = bpm.getUid();
				Intent in = new Intent(register.this, wanShanRegister.class);
				in.putExtra("userId", userId);
				in.putExtra("uid", uid);
				startActivity(in);
				finish();
			} else if (bpm.getMessage().equals("-3")) {
				Toast.makeText(register.this, "手机号已经注册过", Toast.LENGTH_SHORT).show();
			} else if (bpm.getMessage().equals("-7")) {
				Toast.makeText(register.this, "验证码不正确", Toast.LENGTH_SHORT).show();
			} else if (bpm.getMessage().equals("-6")) {
				Toast.makeText(register.this, "验证码过期", Toast.LENGTH_SHORT).show();
			} else if (bpm.getMessage().equals("-2")) {
				Toast.makeText(register.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(register.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			return false;
		}
	});

	public boolean number_judge(String number) {
		// Requires exactly 11 characters: a leading 1, one character from the class, then nine
		// digits; the anchors make find match the whole string. For example, "13812345678" passes,
		// "12812345678" fails on the second digit, and a 10-digit number fails on length.
		String regExp = "^[1][3,4,5,7,8][0-9]{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(number);
		return m.find();
	}

	// 开始加载状态条
	private void startProgressDialog(String isWhat) {
		// The message is set only when a new dialog is created. stopProgressDialog nulls the
		// field, so after a dismiss the next call builds a fresh dialog with its own text, but a
		// second call without a stop in between keeps the old message.
		if (progressDialog == null) {
			progressDialog = CustomProgressBar.createDialog(register.this);
			progressDialog.setMessage(isWhat);
		}
		progressDialog.show();
	}

	// 结束加载状态条
	private void stopProgressDialog() {
		// Does nothing when no dialog is open; clearing the field makes the next start create a
		// new dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
