/*
 * Takes a whole-yuan amount and then, on a worker thread, runs the payment, credits hi贝 and reads
 * the balance, in that order. Each step runs only if the one before it succeeded. The outcome text
 * is posted to hand, which shows it both in result and as a toast.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritra.pay.PaymentStandIn;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

/**
 * 充值: an amount in yuan is paid through the payment provider (1元 = 10 hi贝). Only a paid amount
 * is credited with webStruts.payhi, and then the new balance is shown; an unpaid one credits
 * nothing.
 */
public class PayDemoActivity extends Activity {

	EditText amount;
	TextView result;

	/**
	 * Runs on the main thread, so it is the only place result is updated; obj is always one of the
	 * three texts built in pay.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			result.setText((String) msg.obj);
			Toast.makeText(PayDemoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_demo);
		amount = (EditText) findViewById(R.id.editText_pay_amount);
		result = (TextView) findViewById(R.id.textView_pay_result);
		findViewById(R.id.button_pay_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void pay() {
		String s = amount.getText().toString().trim();
		// Empty input becomes 0 and is turned away by the check below, as are negative amounts;
		// for example, "5" goes on as 5 yuan.
		final int yuan = s.length() == 0 ? 0 : Integer.parseInt(s);
		if (yuan <= 0) {
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			public void run() {
				String text;
				// When pay returns false, no credit call is made at all.
				if (!PaymentStandIn.pay(yuan)) {
					text = "支付未完成，未充值";
				} else if ("1".equals(webStruts.payhi(MyApplication.user_id + "", yuan * 10 + ""))) {
					// The balance is read again with yue after the credit, so the message shows
					// the server's figure.
					text = "充值成功，当前余额" + webStruts.yue(MyApplication.user_id + "") + "hi贝";
				} else {
					text = "充值失败，请稍后再试";
				}
				Message m = new Message();
				m.obj = text;
				hand.sendMessage(m);
			}
		}.start();
	}

	public void back(View v) {
		finish();
	}
}
