/*
 * Reuses the pager, indicator and refresh listener of fra_order_buy and replaces only the tab
 * titles and the four page fragments, which keep the same order as the titles.
 */
package com.dorritra.view;

import android.support.v4.app.Fragment;

import com.dorritra.base.DefaultTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我卖的订单: the four seller lists (全部, 待接单, 待确认, 待评价), paged as in fra_order_buy.
 */
public class fra_order_sale extends fra_order_buy {

	@Override
	ArrayList<String> titles() {
		return new DefaultTags().getOrderListTags_sale();
	}

	@Override
	List<Fragment> pages() {
		return Arrays.<Fragment> asList(new order_all(), new order_sale_accept(),
				new order_sale_confirm(), new order_sale_evaluate());
	}
}
