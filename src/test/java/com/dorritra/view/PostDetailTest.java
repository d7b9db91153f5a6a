package com.dorritra.view;

import static com.dorritra.view.PostsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A post opened from its publisher's page: apply, comment, tip, collect, report, buy, hire, pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

	/** The publisher's page lists the post; its row opens the detail screen. */
	static MicroblogDetail open(int owner) throws Exception {
		final MyHomepage home = Robolectric.buildActivity(MyHomepage.class,
				new Intent().putExtra("userId", owner + "")).setup().get();
		waitFor(() -> MyHomepage.myhAdapter.getCount() > 0);
		ListView lv = (ListView) home.findViewById(R.id.user_homepage_list);
		MyHomepage.myhAdapter.getView(0, null, lv).findViewById(R.id.linear_homeClick).performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MicroblogDetail.class, i).setup().get();
	}

	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void toast(String t) throws Exception {
		waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void applyCommentTipCollectAndReport() throws Exception {
		int owner = user("出题人"), helper = user("帮手");
		publish(owner, "1", "修自行车", 10, 0, 0);
		MyApplication.isLogin = false;
		final MicroblogDetail d = open(owner);
		assertEquals("我需要·修自行车", text(d, R.id.post_detail_title));
		d.findViewById(R.id.post_detail_action).performClick(); // logged out: asked to log in first
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_login_denglu).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		login(helper);
		waitFor(() -> text(d, R.id.post_detail_collect).equals("收藏"));

		d.findViewById(R.id.post_detail_action).performClick();
		toast("报名成功");
		waitFor(() -> text(d, R.id.post_detail_tab_apply).equals("报名 1"));

		d.findViewById(R.id.post_detail_comment).performClick();
		SendComent c = next(d, SendComent.class);
		((EditText) c.findViewById(R.id.add_content)).setText("周六上午可以");
		c.findViewById(R.id.sendinfo).performClick();
		assertTrue(c.isFinishing());
		waitFor(() -> {
			d.findViewById(R.id.post_detail_tab_comment).performClick();
			return text(d, R.id.post_detail_tab_comment).equals("评论 1");
		});
		ListView lv = (ListView) d.findViewById(R.id.post_detail_list);
		assertEquals("周六上午可以", ((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.textView_comment_detail)).getText().toString());

		d.findViewById(R.id.post_detail_reward).performClick();
		DaShang tip = next(d, DaShang.class);
		((EditText) tip.findViewById(R.id.dashangjine)).setText("5");
		tip.findViewById(R.id.quedingdasahng).performClick();
		toast("支付成功，谢谢");
		d.findViewById(R.id.post_detail_reward).performClick();
		DaShang tooMuch = next(d, DaShang.class);
		((EditText) tooMuch.findViewById(R.id.dashangjine)).setText("100"); // 25 hi贝 left
		tooMuch.findViewById(R.id.quedingdasahng).performClick();
		toast("余额不足，请及时充值");
		d.findViewById(R.id.post_detail_tab_reward).performClick();
		waitFor(() -> text(d, R.id.post_detail_tab_reward).equals("打赏 1"));
		assertEquals(25, webStruts.yue(helper + ""));

		d.findViewById(R.id.post_detail_collect).performClick();
		toast("收藏成功");
		assertEquals("取消收藏", text(d, R.id.post_detail_collect));
		final MicroblogDetail again = open(owner);
		waitFor(() -> text(again, R.id.post_detail_collect).equals("取消收藏"));
		again.findViewById(R.id.post_detail_collect).performClick();
		toast("已取消收藏");
		assertEquals(0, webStruts.micinfo(String.valueOf(find("修自行车").getInt("id")), helper + ""));

		again.findViewById(R.id.post_detail_report).performClick();
		toast("举报成功");
	}

	@Test
	public void ownerHiresAnApplicant() throws Exception {
		int owner = user("雇主"), helper = user("应聘者");
		publish(owner, "1", "搬家帮手", 12, 0, 0);
		login(helper);
		open(owner).findViewById(R.id.post_detail_action).performClick();
		toast("报名成功");

		login(owner);
		final MicroblogDetail d = open(owner);
		final ListView lv = (ListView) d.findViewById(R.id.post_detail_list);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("应聘者", ((TextView) row.findViewById(R.id.textView_comment_name)).getText().toString());
		row.findViewById(R.id.xuanze).performClick();
		QiuOrder q = next(d, QiuOrder.class);
		q.findViewById(R.id.qiu_queren).performClick();
		assertEquals("地址电话必须填写", ShadowToast.getTextOfLatestToast());
		((EditText) q.findViewById(R.id.qiu_dianhua)).setText("13900000000");
		((EditText) q.findViewById(R.id.qiu_dizhi)).setText("人民大道1号");
		q.findViewById(R.id.qiu_add).performClick();
		assertEquals("24", text(q, R.id.qiu_zong));
		q.findViewById(R.id.qiu_queren).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("订单已提交");
		assertEquals(30 - 24, webStruts.yue(owner + ""));
	}

	@Test
	public void buyFromAnOfferAndSeeItsPicturesLarge() throws Exception {
		int seller = user("卖家"), buyer = user("买家");
		publish(seller, "2", "手工皮具", 8, 0, 0, picture(0xFFFF0000), picture(0xFF00FF00));
		login(buyer);
		MicroblogDetail d = open(seller);

		android.widget.LinearLayout pics = (android.widget.LinearLayout) d.findViewById(R.id.post_detail_pictures);
		assertEquals(2, pics.getChildCount());
		pics.getChildAt(1).performClick();
		largeImageview large = next(d, largeImageview.class);
		assertEquals("2/2", text(large, R.id.large_image_index));

		assertEquals("我要购买", text(d, R.id.post_detail_action));
		d.findViewById(R.id.post_detail_action).performClick();
		BuyShai b = next(d, BuyShai.class);
		b.findViewById(R.id.buy_reduce).performClick();
		assertEquals("至少选择一件", ShadowToast.getTextOfLatestToast());
		b.findViewById(R.id.buy_add).performClick();
		assertEquals("16", text(b, R.id.buy_zong));
		((EditText) b.findViewById(R.id.buy_dianhua)).setText("13900000001");
		((EditText) b.findViewById(R.id.buy_dizhi)).setText("南京路2号");
		ShadowAlertDialog.reset();
		b.findViewById(R.id.queren).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("订单已提交");
		assertEquals(30 - 16, webStruts.yue(buyer + ""));
	}

	static File picture(int color) throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f;
	}
}
