package com.dorritra.view;

import static com.dorritra.view.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritra.pay.PaymentStandIn;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** 我的钱包: balance, account log, recharge, and the tip to the platform. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends JobKit {

	int me = newUser(newPhone(), "123456", "小赵");// 30 hi贝 at sign-up

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void rechargeIsRefusedWhileUnpaidAndCreditedWhenPaid() {
		login(me);
		MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
		wallet.findViewById(R.id.textView_myWallet_recharge).performClick();
		PayDemoActivity pay = opened(PayDemoActivity.class);
		View ok = pay.findViewById(R.id.button_pay_ok);
		ok.performClick();
		assertEquals("请输入充值金额", toast());
		((EditText) pay.findViewById(R.id.editText_pay_amount)).setText("5");
		final TextView result = (TextView) pay.findViewById(R.id.textView_pay_result);
		ok.performClick();
		until(() -> result.getText().toString().equals("支付未完成，未充值"));
		assertEquals(30, webStruts.yue("" + me));
		PaymentStandIn.setPaid(true);
		try {
			ok.performClick();
			until(() -> result.getText().toString().equals("充值成功，当前余额80hi贝"));
		} finally {
			PaymentStandIn.setPaid(false);
		}
		assertEquals(80, webStruts.yue("" + me));
	}

	@Test
	public void walletShowsTheBalanceAndTheLogPagesIn24HourTime() {
		TimeZone saved = TimeZone.getDefault();
		// A zone where it is now 15 o'clock, which a 12-hour clock shows as 03.
		int offset = (15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
		try {
			for (int i = 1; i <= 11; i++) {
				webStruts.payhi("" + me, "" + i);// with the sign-up gift, 12 log entries
			}
			login(me);
			MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
			final TextView balance = (TextView) wallet.findViewById(R.id.textView_myWallet_balance);
			until(() -> balance.getText().toString().equals("96"));
			touch(wallet.findViewById(R.id.linearLayout_myWallet_billing));
			BillingDetails bill = opened(BillingDetails.class);
			final ListView log = (ListView) bill.findViewById(R.id.listView_billingDetail);
			until(() -> rows(log) == 10);
			View newest = log.getAdapter().getView(log.getHeaderViewsCount(), null, log);
			assertEquals("+11", text(newest, R.id.textView_billingDetail_money));
			assertTrue(text(newest, R.id.tv_time), text(newest, R.id.tv_time).matches("1[56]:\\d\\d:\\d\\d"));
			loadMore(log);
			until(() -> rows(log) == 12);
			View oldest = log.getAdapter().getView(log.getHeaderViewsCount() + 11, null, log);
			assertEquals("注册赠送", text(oldest, R.id.textView_billingDetail_account));
			assertEquals("+30", text(oldest, R.id.textView_billingDetail_money));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void tippingThePlatformTakesHiBeiAndIsRefusedPastTheBalance() {
		login(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.lay_center).performClick();
		main.findViewById(R.id.dashangpingtai).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.editText_reward_money)).setText("50");
		pop.findViewById(R.id.button_reward_ok).performClick();
		until(() -> toast().equals("余额不足，请及时充值"));
		assertEquals(30, webStruts.yue("" + me));

		main.findViewById(R.id.dashangpingtai).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.editText_reward_money)).setText("8");
		pop.findViewById(R.id.button_reward_ok).performClick();
		until(() -> toast().equals("打赏成功，谢谢"));
		assertEquals(22, webStruts.yue("" + me));
	}
}
