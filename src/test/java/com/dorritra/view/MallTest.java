package com.dorritra.view;

import static com.dorritra.view.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Tab 3 (the hi贝 mall) and the entries it carries: polls and expert sign-up. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends JobKit {

	int me = newUser(newPhone(), "123456", "小李");// 30 hi贝 at sign-up

	MainActivity tab3() {
		login(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.lay_circle).performClick();
		return main;
	}

	static GridView goods(MainActivity main) {
		final GridView gv = (GridView) main.findViewById(R.id.mall_listView1);
		until(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
		return gv;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void tabThreeShowsMyBalanceAndTheGoods() {
		webStruts.payhi("" + me, "70");
		MainActivity main = tab3();
		final TextView yue = (TextView) main.findViewById(R.id.yue);
		until(() -> yue.getText().toString().equals("100"));
		GridView gv = goods(main);
		JSONArray sold = post("business_index").optJSONArray("message");
		assertTrue(sold.length() >= 2);
		assertEquals(sold.length(), gv.getAdapter().getCount());
		for (int i = 0; i < sold.length(); i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			assertEquals(sold.optJSONObject(i).optString("name"), text(cell, R.id.shopname));
			assertEquals(sold.optJSONObject(i).optString("price"), text(cell, R.id.shopprice));
		}
	}

	@Test
	public void productPageCallsTheMerchantAndShowsThePostage() {
		GridView gv = goods(tab3());
		gv.getAdapter().getView(1, null, gv).findViewById(R.id.goodimage).performClick();
		BabyActivity baby = opened(BabyActivity.class);
		JSONObject g = post("business_index").optJSONArray("message").optJSONObject(1);
		assertEquals(g.optString("merchantName"), text(baby.getWindow().getDecorView(), R.id.tv_shangjiamingcheng));
		assertEquals(g.optString("price"), text(baby.getWindow().getDecorView(), R.id.danjia));
		Intent dial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + g.optString("merchantPhone")));
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "com.android.dialer";
		dialer.activityInfo.name = "com.android.dialer.Dial";
		shadowOf(baby.getPackageManager()).addResolveInfoForIntent(dial, dialer);

		baby.findViewById(R.id.linear_lianxifangshi).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);// 取消
		noneOpened();
		baby.findViewById(R.id.linear_lianxifangshi).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 确定
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + g.optString("merchantPhone"), call.getDataString());

		baby.findViewById(R.id.tv_postsgePrice).performClick();
		postsgePrice postage = opened(postsgePrice.class);
		assertTrue(((ListView) postage.findViewById(R.id.lv_postage)).getAdapter().getCount() >= 2);
	}

	@Test
	public void redeemAProductAndRefuseOnePastTheBalance() {
		GridView gv = goods(tab3());
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.lijiduihuan).performClick();// 20 hi贝
		final BabyActivity baby = opened(BabyActivity.class);
		baby.findViewById(R.id.buynow).performClick();
		until(() -> latestPopup() != null && latestPopup().isShowing());
		View pop = latestPopup().getContentView();
		pop.findViewById(R.id.pop_add).performClick();
		assertEquals("40", text(pop, R.id.zongjia));
		pop.findViewById(R.id.pop_ok).performClick();
		assertEquals("余额不足无法兑换", toast());
		noneOpened();

		baby.findViewById(R.id.buynow).performClick();
		until(() -> latestPopup().isShowing());
		pop.findViewById(R.id.pop_reduce).performClick();
		pop.findViewById(R.id.pop_ok).performClick();
		final BuynowActivity buy = opened(BuynowActivity.class);
		buy.findViewById(R.id.tv_buy_ok).performClick();
		assertEquals("地址不能为空", toast());
		((EditText) buy.findViewById(R.id.shouhuodizhi)).setText("人民大道1号");
		((EditText) buy.findViewById(R.id.shoujihaoma)).setText("13800000000");
		buy.findViewById(R.id.tv_buy_ok).performClick();
		until(() -> toast().equals("兑换成功") && buy.isFinishing());
		assertEquals(10, webStruts.yue("" + me));
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aPollIsVotedAndANewOneStarted() throws Exception {
		touch(tab3().findViewById(R.id.imageView_choose));
		YouChoose choose = opened(YouChoose.class);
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
		assertEquals("爬山", hill.getText().toString());
		hill.performClick();
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.choose_pre2);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(50, bar.getProgress());
		assertEquals("50%", ((TextView) ((FrameLayout) row.findViewById(R.id.lin_choose2)).getChildAt(1)).getText().toString());

		touch(choose.findViewById(R.id.imageView_youChoose_add));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);// 取消
		noneOpened();
		touch(choose.findViewById(R.id.imageView_youChoose_add));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);// 文字投票
		InitiateVote vote = opened(InitiateVote.class);
		assertEquals(View.VISIBLE, vote.findViewById(R.id.linearlayout_initiateVote_text).getVisibility());
		assertEquals(View.GONE, vote.findViewById(R.id.linearlayout_initiateVote_picture).getVisibility());
	}

	static void set(Object o, String field, Object value) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void expertSignUpGoesThroughBothStepsToReview() {
		touch(tab3().findViewById(R.id.imageView_fragmentCircle_superman));
		opened(SupermanRegistBasic.class).findViewById(R.id.txt_next).performClick();
		niuren_activity_two two = opened(niuren_activity_two.class);
		two.findViewById(R.id.txt_niuren_submit).performClick();
		assertEquals("请填写你的特长", toast());
		noneOpened();
		((EditText) two.findViewById(R.id.editText_niuren_techang)).setText("钢琴教学");
		two.findViewById(R.id.txt_niuren_submit).performClick();
		opened(shehe_activity.class);
		assertTrue(two.isFinishing());
	}
}
