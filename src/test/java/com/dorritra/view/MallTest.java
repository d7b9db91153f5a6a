/*
 * Covers the lay_circle tab: the balance and goods grid against the server's business_index list,
 * a product page with its dial prompt and postage list, redeeming at a count over and then within
 * the balance, the poll screen, and the two-step expert sign-up. Expected goods are read from the
 * server with post rather than written in, so the checks follow whatever the stub serves.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritra.model.YouChooseModel;
import com.dorritra.model.youchooseListviewAdapter_1;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Tab 3 (the hi贝 mall) and the entries it carries: polls and expert sign-up. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends JobKit {

	/**
	 * JUnit builds a new instance per test, so this registers a new user every time and each test
	 * starts from the sign-up balance.
	 */
	int me = user(newPhone(), "小李");// 30 hi贝 at sign-up

	static GridView goods(MainActivity main) {
		final GridView gv = (GridView) main.findViewById(R.id.mall_listView1);
		// Waits for the grid's adapter to exist and hold at least one good.
		until(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
		return gv;
	}

	@Test
	public void tabThreeShowsMyBalanceAndTheGoods() {
		// The 70 paid in plus the 30 from sign-up give the 100 the tab must show.
		webStruts.payhi("" + me, "70");
		MainActivity main = tab(me, R.id.lay_circle);
		final TextView yue = (TextView) main.findViewById(R.id.yue);
		until(() -> text(yue).equals("100"));
		GridView gv = goods(main);
		// The grid must match this list cell by cell: same count, same order, same name and price.
		JSONArray sold = post("business_index").optJSONArray("message");
		assertTrue(sold.length() >= 2);
		assertEquals(sold.length(), gv.getAdapter().getCount());
		for (int i = 0; i < sold.length(); i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			assertEquals(sold.optJSONObject(i).optString("name"), text(cell.findViewById(R.id.shopname)));
			assertEquals(sold.optJSONObject(i).optString("price"), text(cell.findViewById(R.id.shopprice)));
		}
	}

	@Test
	public void productPageCallsTheMerchantAndShowsThePostage() {
		GridView gv = goods(tab(me, R.id.lay_circle));
		// Position 1 is tapped so the page can be compared with entry 1 of business_index.
		gv.getAdapter().getView(1, null, gv).findViewById(R.id.goodimage).performClick();
		BabyActivity baby = open(BabyActivity.class);
		JSONObject g = post("business_index").optJSONArray("message").optJSONObject(1);
		assertEquals(g.optString("merchantName"), text(baby.findViewById(R.id.tv_shangjiamingcheng)));
		assertEquals(g.optString("price"), text(baby.findViewById(R.id.danjia)));
		Intent dial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + g.optString("merchantPhone")));
		// Registers an activity that resolves the dial intent, as a phone with a dialer would
		// have.
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "com.android.dialer";
		dialer.activityInfo.name = "com.android.dialer.Dial";
		shadowOf(baby.getPackageManager()).addResolveInfoForIntent(dial, dialer);

		baby.findViewById(R.id.linear_lianxifangshi).performClick();
		answer(1);// 取消
		noneOpened();
		baby.findViewById(R.id.linear_lianxifangshi).performClick();
		answer(0);// 确定
		// Confirming must start a dial intent whose data is tel: plus the merchant's phone.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + g.optString("merchantPhone"), call.getDataString());

		baby.findViewById(R.id.tv_postsgePrice).performClick();
		postsgePrice postage = open(postsgePrice.class);
		assertTrue(((ListView) postage.findViewById(R.id.lv_postage)).getAdapter().getCount() >= 2);
	}

	@Test
	public void redeemAProductAndRefuseOnePastTheBalance() {
		GridView gv = goods(tab(me, R.id.lay_circle));
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.lijiduihuan).performClick();// 20 hi贝
		final BabyActivity baby = open(BabyActivity.class);
		baby.findViewById(R.id.buynow).performClick();
		until(() -> popup() != null && popup().isShowing());
		View pop = popup().getContentView();
		// One add makes the count 2, and 2 × 20 = 40 exceeds the 30 balance, so confirm only
		// toasts and starts nothing.
		pop.findViewById(R.id.pop_add).performClick();
		assertEquals("40", text(pop.findViewById(R.id.zongjia)));
		pop.findViewById(R.id.pop_ok).performClick();
		assertEquals("余额不足无法兑换", toast());
		noneOpened();

		baby.findViewById(R.id.buynow).performClick();
		// pop came from the first showing and is used again, so this relies on the same content
		// returning with the count still 2: one reduce makes 1, 20 within 30, and confirm opens
		// BuynowActivity.
		until(() -> popup().isShowing());
		pop.findViewById(R.id.pop_reduce).performClick();
		pop.findViewById(R.id.pop_ok).performClick();
		final BuynowActivity buy = open(BuynowActivity.class);
		buy.findViewById(R.id.tv_buy_ok).performClick();
		assertEquals("地址不能为空", toast());
		type(buy.findViewById(R.id.shouhuodizhi), "人民大道1号");
		type(buy.findViewById(R.id.shoujihaoma), "13800000000");
		buy.findViewById(R.id.tv_buy_ok).performClick();
		until(() -> "兑换成功".equals(toast()) && buy.isFinishing());
		// 30 − 20 leaves 10 on the server.
		assertEquals(10, webStruts.yue("" + me));
	}

	@Test
	public void aPollIsVotedAndANewOneStarted() throws Exception {
		touch(tab(me, R.id.lay_circle).findViewById(R.id.imageView_choose));
		YouChoose choose = open(YouChoose.class);
		// No poll comes from anywhere (DefaultTags.youchoose_list is empty), so the test gives the
		// screen's list one, through the list's own adapter.
		YouChooseModel poll = new YouChooseModel();
		set(poll, "title", "周末去哪儿");
		set(poll, "str_vs1", "爬山");
		set(poll, "str_vs2", "看电影");
		ListView lv = (ListView) choose.findViewById(R.id.listView_youChoose);
		lv.setAdapter(new youchooseListviewAdapter_1(Arrays.asList(poll), choose));
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		TextView hill = (TextView) ((FrameLayout) row.findViewById(R.id.lin_choose1)).getChildAt(0);
		assertEquals("爬山", text(hill));
		// Tapping 爬山 shows an even split: the bar at 50 and 50% beside each choice.
		hill.performClick();
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.choose_pre2);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(50, bar.getProgress());
		assertEquals("50%", text(((FrameLayout) row.findViewById(R.id.lin_choose2)).getChildAt(1)));
		assertEquals("50%", text(((FrameLayout) row.findViewById(R.id.lin_choose1)).getChildAt(1)));
		hill.performClick(); // a second tap adds no more results
		assertEquals(2, ((FrameLayout) row.findViewById(R.id.lin_choose1)).getChildCount());
		View reused = lv.getAdapter().getView(lv.getHeaderViewsCount(), row, lv); // the row bound again
		// Binding the same row again must remove the added result child and hide the bar, so a
		// recycled row shows no stale results.
		assertEquals(1, ((FrameLayout) reused.findViewById(R.id.lin_choose1)).getChildCount());
		assertEquals(View.GONE, reused.findViewById(R.id.choose_pre2).getVisibility());

		touch(choose.findViewById(R.id.imageView_youChoose_add));
		answer(2);// 取消
		noneOpened();
		touch(choose.findViewById(R.id.imageView_youChoose_add));
		answer(1);// 文字投票
		InitiateVote vote = open(InitiateVote.class);
		assertEquals(View.VISIBLE, vote.findViewById(R.id.linearlayout_initiateVote_text).getVisibility());
		assertEquals(View.GONE, vote.findViewById(R.id.linearlayout_initiateVote_picture).getVisibility());
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class, private ones included;
	 * an inherited or missing field throws NoSuchFieldException.
	 */
	static void set(Object o, String field, Object value) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void expertSignUpGoesThroughBothStepsToReview() {
		touch(tab(me, R.id.lay_circle).findViewById(R.id.imageView_fragmentCircle_superman));
		open(SupermanRegistBasic.class).findViewById(R.id.txt_next).performClick();
		niuren_activity_two two = open(niuren_activity_two.class);
		two.findViewById(R.id.txt_niuren_submit).performClick();
		// An empty 特长 field is refused with a toast and nothing opens.
		assertEquals("请填写你的特长", toast());
		noneOpened();
		type(two.findViewById(R.id.editText_niuren_techang), "钢琴教学");
		two.findViewById(R.id.txt_niuren_submit).performClick();
		// Once filled in, submitting opens shehe_activity and closes step two.
		open(shehe_activity.class);
		assertTrue(two.isFinishing());
	}
}
