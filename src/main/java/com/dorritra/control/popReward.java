/*
 * Shows a popup where the user types a reward amount and submits it to the server. The click reads
 * the amount, then a background thread calls webStruts.paypingtai with the current user id. The
 * reply string goes through a Handler that shows a toast, refreshes the profile page on success
 * and always closes the popup. showPopupWindow toggles the popup centered on the parent.
 */
package com.dorritra.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;
import com.dorritra.view.CenterFragment;

/*
 * 我的页面：打赏平台，输入金额后提交，显示服务器的答复
 */
public class popReward extends PopupWindow {

	public popReward(Context context, final Activity activity) {
		View conentView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_reward, null);
		setContentView(conentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPreview);

		final EditText money = (EditText) conentView
				.findViewById(R.id.editText_reward_money);
		// 网络请求在子线程，答复交给主线程显示
		final Handler hand = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				String s = (String) msg.obj;
				// "1" means success and "-5" means the balance is too low; any other reply is
				// shown as a system error.
				if (s.equals("1")) {
					Toast.makeText(activity, "打赏成功，谢谢", Toast.LENGTH_SHORT).show();
					CenterFragment.getInfo();// 我的页面显示新的 hi贝
				} else if (s.equals("-5")) {
					Toast.makeText(activity, "余额不足，请及时充值", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "系统错误，无法打赏", Toast.LENGTH_SHORT).show();
				}
				// Every reply closes the popup, success or failure.
				dismiss();
				return false;
			}
		});
		conentView.findViewById(R.id.button_reward_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Read on the click thread before the worker starts, so the worker only
						// sees a fixed string.
						final String jine = money.getText().toString();
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message m = new Message();
								// The amount is sent as typed; user_id + "" turns the id into a
								// string for the call.
								m.obj = webStruts.paypingtai(MyApplication.user_id + "", jine);
								hand.sendMessage(m);
							}
						}).start();
					}
				});
	}

	/**
	 * Toggles the popup: it shows centered on the parent if hidden and closes if shown.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
