/*
 * Pages one TagFragment per user tag, creating each with its tag under the argument key "arg" and
 * using the same tag as the page title.
 */
package com.dorritra.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorritra.view.TagFragment;

import java.util.ArrayList;

public class TagPagerAdapter extends FragmentPagerAdapter {
	private Fragment fragment;
	private ArrayList<String> UserTags=new ArrayList<String>();
	
	public TagPagerAdapter(FragmentManager fm,ArrayList<String> UserTags) {
		super(fm);
		this.UserTags=UserTags;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		fragment=new TagFragment();
		Bundle args = new Bundle();
		args.putString("arg", UserTags.get(position));
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return UserTags.get(position % UserTags.size());
	}
	
	@Override
	public int getCount() {
		return UserTags.size();
	}
  
}
