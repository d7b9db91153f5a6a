/*
 * Checks the wallet against server balances. A recharge credits nothing until the payment reports
 * paid, and the balance and a paged account log show after several top-ups. A tip to the platform
 * is refused when it exceeds the balance. JUnit makes a new instance for each test, so me is a
 * fresh user holding the 30 hi贝 of sign-up in every test.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritra.pay.PaymentStandIn;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** 我的钱包: balance, account log, recharge, and the tip to the platform. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends JobKit {

	int me = user(newPhone(), "小赵");// 30 hi贝 at sign-up

	@Test
	public void rechargeIsRefusedWhileUnpaidAndCreditedWhenPaid() {
		login(me);
		MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
		wallet.findViewById(R.id.textView_myWallet_recharge).performClick();
		PayDemoActivity pay = open(PayDemoActivity.class);
		View ok = pay.findViewById(R.id.button_pay_ok);
		ok.performClick();
		assertEquals("请输入充值金额", toast());
		type(pay.findViewById(R.id.editText_pay_amount), "5");
		final TextView result = (TextView) pay.findViewById(R.id.textView_pay_result);
		ok.performClick();
		// While the payment is unpaid, the screen reports no recharge and the server balance stays
		// 30.
		until(() -> text(result).equals("支付未完成，未充值"));
		assertEquals(30, webStruts.yue("" + me));
		// setPaid is switched back in finally, so a failed wait cannot leave later tests seeing
		// payments as paid.
		PaymentStandIn.setPaid(true);
		try {
			ok.performClick();
			// Entering 5 takes the balance from 30 to 80, so 50 hi贝 are credited.
			until(() -> text(result).equals("充值成功，当前余额80hi贝"));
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
		// Same pinning as in PostDetailTest: at 20:00 UTC the offset is 19, shifted to −5, giving
		// 15:00 local.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
		try {
			// payhi with 1 through 11 adds 1 + 2 + … + 11 = 66, so the balance becomes 30 + 66 =
			// 96.
			for (int i = 1; i <= 11; i++) {
				webStruts.payhi("" + me, "" + i);// with the sign-up gift, 12 log entries
			}
			login(me);
			MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
			final TextView balance = (TextView) wallet.findViewById(R.id.textView_myWallet_balance);
			until(() -> text(balance).equals("96"));
			touch(wallet.findViewById(R.id.linearLayout_myWallet_billing));
			BillingDetails bill = open(BillingDetails.class);
			noneOpened(); // one tap, one page
			final ListView log = (ListView) bill.findViewById(R.id.listView_billingDetail);
			// The first page holds 10 of the 12 entries, and loadMore fetches the last 2.
			until(() -> rows(log).size() == 10);
			View newest = row(log, 0);
			// The newest entry is the last payhi, 11.
			assertEquals("+11", text(newest.findViewById(R.id.textView_billingDetail_money)));
			String time = text(newest.findViewById(R.id.tv_time));
			// The hour must read 15 or 16 in 24-hour form; a 12-hour clock would show 03.
			assertTrue(time, time.matches("1[56]:\\d\\d:\\d\\d"));
			loadMore(log);
			until(() -> rows(log).size() == 12);
			View oldest = row(log, 11);
			// The oldest entry, at index 11, is the sign-up gift of 30.
			assertEquals("注册赠送", text(oldest.findViewById(R.id.textView_billingDetail_account)));
			assertEquals("+30", text(oldest.findViewById(R.id.textView_billingDetail_money)));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void tippingThePlatformTakesHiBeiAndIsRefusedPastTheBalance() {
		MainActivity main = tab(me, R.id.lay_center);
		main.findViewById(R.id.dashangpingtai).performClick();
		View pop = popup().getContentView();
		type(pop.findViewById(R.id.editText_reward_money), "50");
		pop.findViewById(R.id.button_reward_ok).performClick();
		// 50 exceeds the 30 held, so nothing is taken.
		until(() -> "余额不足，请及时充值".equals(toast()));
		assertEquals(30, webStruts.yue("" + me));

		main.findViewById(R.id.dashangpingtai).performClick();
		pop = popup().getContentView();
		type(pop.findViewById(R.id.editText_reward_money), "8");
		pop.findViewById(R.id.button_reward_ok).performClick();
		// The 8 is taken: 30 − 8 = 22.
		until(() -> "打赏成功，谢谢".equals(toast()) && text(main.findViewById(R.id.hibei)).equals("22"));// 我的 shows it
		assertEquals(22, webStruts.yue("" + me));
	}
}
