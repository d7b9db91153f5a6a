/*
 * A worker thread started in onStart reads the balance with myWallecCount and posts it as
 * Message.obj to hand. hand runs on the main thread and is the only place balance is written. The
 * billing row is handled by a CenterFragmentOntouch touch listener, and the recharge text opens
 * PayDemoActivity on a click.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorritra.control.CenterFragmentOntouch;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

/**
 * 我的钱包: the hi贝 balance (read again on every start, so it shows a top-up), the 账单 row
 * (→ BillingDetails through CenterFragmentOntouch) and 充值 (→ PayDemoActivity).
 */
public class MyWallet extends Activity {

	TextView balance;

	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// myWallecCount gives null when the balance could not be read; the old text stays.
			if (msg.obj != null) {
				balance.setText((String) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_wallet);
		balance = (TextView) findViewById(R.id.textView_myWallet_balance);
		findViewById(R.id.linearLayout_myWallet_billing).setOnTouchListener(
				new CenterFragmentOntouch(this));
		findViewById(R.id.textView_myWallet_recharge).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MyWallet.this, PayDemoActivity.class));
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new thread is started on each start, so the network read stays off the main thread and
		// only hand touches the view.
		new Thread() {
			public void run() {
				Message m = new Message();
				m.obj = webStruts.myWallecCount(MyApplication.user_id + "");
				hand.sendMessage(m);
			}
		}.start();
	}

	/**
	 * Has the public void (View) signature that an XML onClick attribute needs.
	 */
	public void back(View v) {
		finish();
	}
}
