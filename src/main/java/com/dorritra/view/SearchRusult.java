/*
 * Shows search results in three tabs, each a FragmentPaixu built from a historyModel holding the
 * search text, a sort code and the caller's coordinates. The caption list fixes both the tab
 * titles and, through getItem, each tab's sort code. getItem reads the activity's info, lat and
 * lang fields when the pager asks for a page, not when the adapter is built. The back button
 * starts MainActivity, and tapping the search box closes this screen.
 */
package com.dorritra.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.dorritra.R;
import com.dorritra.model.historyModel;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchRusult extends FragmentActivity {

	ImageButton imaBack;
	EditText editT;
	ViewPager vp;
	String lat, lang;

	TabPageIndicator tab;
	TextView tv_search;
	
	String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_rusult);
		init();
		
		// Tab order is set by this list: position 0 is the nearest sort, 1 the highest, and 2 the
		// newest.
		List<String> lsCaption = new ArrayList<String>();
		lsCaption.add("离我最近");
		lsCaption.add("hi贝最高");
		lsCaption.add("最新发布");
		ViewPager viewPager = (ViewPager) findViewById(R.id.sort_content_unorder);
		FragmentManager fm = getSupportFragmentManager();
		vAdapter adapter = new vAdapter(fm, lsCaption);
		viewPager.setAdapter(adapter);
		
		Intent intent = getIntent();
		info = intent.getStringExtra("info");
		// Missing extras default to 0, so lat and lang become the string "0.0".
		lat = String.valueOf(intent.getDoubleExtra("lat", 0));
		lang = String.valueOf(intent.getDoubleExtra("lang", 0));
		
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.sort_indicator);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	class vAdapter extends FragmentPagerAdapter {

		List<String> list;
		List<Fragment> lsFra = new ArrayList<Fragment>();

		public vAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For valid positions 0 to 2 the modulo returns the same index.
			return list.get(position % list.size());
		}

		@Override
		public Fragment getItem(int position) {
			historyModel model = new historyModel();
			model.setInfo(info);
			// The caption maps to a code: the newest caption gives "1", the nearest gives "3", and
			// any other caption, including the second tab, gives "2". By position, tab 0 gets "3",
			// tab 1 gets "2" and tab 2 gets "1".
			String sortord = list.get(position % list.size());
			if(sortord.equals("最新发布"))
			{
				sortord="1";
			}
			else if(sortord.equals("离我最近"))
			{
				sortord="3";
			}
			else
			{
				sortord = "2";
			}
			model.setType(sortord);
			model.setLat(lat);
			model.setLang(lang);
			Fragment fragment1 = new FragmentPaixu(model);
			Bundle args = new Bundle();
			// The fragment receives its caption under the key "arg", next to the model passed
			// through its constructor.
			args.putString("arg", list.get(position));
			fragment1.setArguments(args);
			return fragment1;
		}
	}

	private void init() {
		editT = (EditText) findViewById(R.id.editT_search);

		imaBack = (ImageButton) findViewById(R.id.imab_searchBack);

		imaBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This starts MainActivity, and this activity does not call finish() here.
				Intent intent = new Intent(SearchRusult.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		// A tap on the search field closes this screen, returning to whatever launched it.
		editT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onback(View v) {
		finish();
	}

	/**
	 * Returns true without inflating any menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
