/*
 * Builds a tabbed pager of order lists. titles() and pages() supply parallel lists that
 * ViewPagerOrder pairs by index, and the TabPageIndicator follows the pager. A subclass overrides
 * only those two methods and keeps the layout and the refresh-on-select listener.
 */
package com.dorritra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritra.base.DefaultTags;
import com.dorritra.control.XListView;
import com.dorritra.model.ViewPagerOrder;
import com.example.dorritra.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我买的订单: the four buyer lists (全部, 待接单, 待确认, 待评价) paged under a tab indicator.
 * fra_order_sale pages the seller's lists the same way.
 */
public class fra_order_buy extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fra_order_page, container, false);
		ViewPager vp = (ViewPager) v.findViewById(R.id.viewPager_order);
		// Final so the listener can look pages up by position. The same instances go to the
		// adapter, so position i means the same tab in both.
		final List<Fragment> pages = pages();
		vp.setAdapter(new ViewPagerOrder(getChildFragmentManager(), titles(), pages));
		TabPageIndicator indicator = (TabPageIndicator) v.findViewById(R.id.indicator_order);
		indicator.setViewPager(vp);
		// The pager builds the neighbouring tab ahead, so a chosen tab that is built already loads
		// its list afresh (one built now loads it as it starts).
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// getView() is null for a tab that has not been built yet. Every page must
				// implement XListView.IXListViewListener, or the cast below throws.
				if (pages.get(position).getView() != null) {
					((XListView.IXListViewListener) pages.get(position)).onRefresh();
				}
			}
		});
		return v;
	}

	ArrayList<String> titles() {
		// The titles must be in the same order as the fragments in pages(), since the adapter
		// pairs them by index.
		return new DefaultTags().getOrderListTags_buy();
	}

	List<Fragment> pages() {
		return Arrays.<Fragment> asList(new Order_all_buy(), new order_buy_accept(),
				new order_buy_confirm(), new order_buy_evaluate());
	}
}
