/*
 * Pages fragments and titles supplied by the caller. The page count comes from the title list, so
 * lsFra must hold at least as many fragments as there are titles, or getItem throws.
 */
package com.dorritra.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerOrder extends FragmentPagerAdapter {

	List<Fragment> lsFra = new ArrayList<Fragment>();// frag的集合
	ArrayList<String> list;// 页面标题的集合

	public ViewPagerOrder(FragmentManager fm, ArrayList<String> list,List<Fragment> lsFra) {
		super(fm);
		this.list = list;
		this.lsFra = lsFra;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return list.get(position % list.size());
	}

	@Override
	public Fragment getItem(int position) {
		return lsFra.get(position);
	}

}
