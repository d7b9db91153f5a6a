package com.dorritra.view;

import static com.dorritra.view.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritra.model.ViewPagerOrder;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的订单: the buyer's and the seller's four lists, and what each side does with an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends JobKit {

	int seller = newUser(newPhone(), "123456", "王师傅");
	int buyer = newUser(newPhone(), "123456", "小陈");
	int offer = publishOffer(seller, "上门修电脑", 5);

	/** The buyer books the offer once; returns the new order's id. */
	String book() {
		assertEquals("1", webStruts.order_shai("" + buyer, "" + offer, "人民大道1号", "13800000000", "1"));
		return orders(buyer, 1, 4).optJSONObject(0).optString("orderId");
	}

	static org.json.JSONArray orders(int user, int style, int type) {
		return post("user_myOrder", "userId", "" + user, "orderStyle", "" + style, "orderType", "" + type,
				"start", "0").optJSONArray("message");
	}

	/** Opens 我的订单 as the given user, on the buy or sale side, at one of its four tabs. */
	static ListView list(int user, boolean sale, int tab) {
		login(user);
		Myorder m = Robolectric.buildActivity(Myorder.class).setup().get();
		if (sale) {
			m.findViewById(R.id.btnSale).performClick();
		}
		Fragment host = null;
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (f.getClass() == (sale ? fra_order_sale.class : fra_order_buy.class)) {
				host = f;
			}
		}
		ViewGroup tabs = (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.indicator_order)).getChildAt(0);
		tabs.getChildAt(tab).performClick();
		ViewPager vp = (ViewPager) host.getView().findViewById(R.id.viewPager_order);
		assertEquals(tab, vp.getCurrentItem());
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		return (ListView) ((ViewPagerOrder) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.lv);
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static Button button(ListView lv, int i) {
		return (Button) row(lv, i).findViewById(R.id.btnOperation);
	}

	static void confirm(Button b) {
		b.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void bothRolesListTheirOrdersAndLoadTheSecondPage() {
		webStruts.payhi("" + buyer, "100");
		for (int i = 0; i < 12; i++) {
			book();
		}
		final ListView bought = list(buyer, false, 0);
		until(() -> rows(bought) == 10);
		assertEquals("上门修电脑", ((TextView) row(bought, 0).findViewById(R.id.pro_name)).getText().toString());
		assertEquals("王师傅", ((TextView) row(bought, 0).findViewById(R.id.TA_name)).getText().toString());
		loadMore(bought);
		until(() -> rows(bought) == 12);

		final ListView sold = list(seller, true, 0);
		until(() -> rows(sold) == 10);
		assertEquals("小陈", ((TextView) row(sold, 0).findViewById(R.id.TA_name)).getText().toString());
		loadMore(sold);
		until(() -> rows(sold) == 12);
		assertEquals("查看评价", button(sold, 11).getText().toString());
	}

	@Test
	public void buyerCancelsOneConfirmsAnotherDoneAndReviewsIt() {
		String first = book(), done = book(), late = book();
		post("user_startOrder", "orderId", done);

		final ListView waiting = list(buyer, false, 1);// 待接单: late, first (newest first)
		until(() -> rows(waiting) == 2);
		post("user_startOrder", "orderId", late);// accepted while the list was open
		confirm(button(waiting, 0));
		until(() -> toast().equals("订单已接受无法取消"));
		Button cancel = button(waiting, 1);
		confirm(cancel);
		assertEquals("已取消", cancel.getText().toString());
		until(() -> toast().equals("订单已取消"));

		final ListView serving = list(buyer, false, 2);// 待确认: late, done
		until(() -> rows(serving) == 2);
		confirm(button(serving, 1));
		until(() -> toast().equals("确认服务完成") && orders(buyer, 1, 3).length() == 1);

		final ListView toReview = list(buyer, false, 3);
		until(() -> rows(toReview) == 1);
		View r = row(toReview, 0);
		Drawable pic = ((ImageView) r.findViewById(R.id.pro_img)).getDrawable();// the offer has no picture
		assertTrue("a blank picture is not fetched",
				pic == null || Shadows.shadowOf(pic).getCreatedFromResId() != R.drawable.morentouxiang);
		((Button) r.findViewById(R.id.btnOperation)).performClick();
		Order_Discuss discuss = opened(Order_Discuss.class);
		((TextView) discuss.findViewById(R.id.discussinfo)).setText("修得又快又好");
		discuss.findViewById(R.id.discussfasong).performClick();
		until(() -> orders(buyer, 1, 3).optJSONObject(0).optString("charge").equals("修得又快又好"));

		final ListView reviewed = list(buyer, false, 3);
		until(() -> rows(reviewed) == 1);
		Button again = button(reviewed, 0);
		assertEquals("已评价", again.getText().toString());
		again.performClick();
		assertEquals("您已评价", toast());
		noneOpened();
	}

	@Test
	public void sellerAcceptsAnOrderAndRepliesToTheReview() {
		final String id = book();
		final ListView fresh = list(seller, true, 1);
		until(() -> rows(fresh) == 1);
		confirm(button(fresh, 0));
		until(() -> toast().equals("已接单") && orders(seller, 2, 2).length() == 1);

		post("user_orderOk", "orderId", id);
		final ListView unreviewed = list(seller, true, 3);
		until(() -> rows(unreviewed) == 1);
		Button b = button(unreviewed, 0);
		assertEquals("对方未评价", b.getText().toString());
		assertEquals(b.getResources().getColor(R.color.white), ((ColorDrawable) b.getBackground()).getColor());
		b.performClick();
		assertEquals("对方尚未评价", toast());
		noneOpened();

		post("user_orderDiscuss", "orderId", id, "discuss", "很专业");
		final ListView reviewed = list(seller, true, 3);
		until(() -> rows(reviewed) == 1 && button(reviewed, 0).getText().toString().equals("回复评价"));
		button(reviewed, 0).performClick();
		Order_redicuss reply = opened(Order_redicuss.class);
		assertEquals("很专业", ((TextView) reply.findViewById(R.id.maijiadiscuss)).getText().toString());
		((TextView) reply.findViewById(R.id.rediscussinfo)).setText("谢谢惠顾");
		reply.findViewById(R.id.rediscussfasong).performClick();
		until(() -> toast().equals("评价回复成功")
				&& orders(seller, 2, 3).optJSONObject(0).optString("recharge").equals("谢谢惠顾"));
	}

	@Test
	public void anOrdersReviewAndReplyAreShownToBothSides() {
		String id = book();
		post("user_startOrder", "orderId", id);
		post("user_orderOk", "orderId", id);
		post("user_orderDiscuss", "orderId", id, "discuss", "准时到达");
		post("user_orderRediscuss", "orderId", id, "rediscuss", "欢迎再来");
		for (boolean sale : new boolean[] { false, true }) {
			final ListView all = list(sale ? seller : buyer, sale, 0);
			until(() -> rows(all) == 1);
			button(all, 0).performClick();
			ChaKanPingJia page = opened(ChaKanPingJia.class);
			assertEquals("上门修电脑", ((TextView) page.findViewById(R.id.huifu_oname)).getText().toString());
			assertEquals("准时到达", ((TextView) page.findViewById(R.id.huifu_maijiapingjia)).getText().toString());
			assertEquals("欢迎再来", ((TextView) page.findViewById(R.id.huifu_huifupingjia)).getText().toString());
		}
	}
}
