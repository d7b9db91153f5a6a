/*
 * Pages through images given by URL. The intent supplies "list_url", "count" and the starting
 * "index". Each page is an ImageView made when the pager asks for it and filled through the shared
 * Volley image loader. The counter text shows the one-based position: it is set once for the start
 * page and again on every page change.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

import java.util.ArrayList;

/**
 * 活动图片放大查看：左右滑动，从点中的那张开始，点图片关闭
 */
public class largeImageview extends Activity {
	ArrayList<String> list_url;
	/**
	 * The page count comes from "count", not from the size of list_url, so the caller's count must
	 * not exceed the list. The default of 0 gives an empty pager.
	 */
	int count;
	TextView tvIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.large_image);
		count = getIntent().getIntExtra("count", 0);
		list_url = getIntent().getStringArrayListExtra("list_url");
		int index = getIntent().getIntExtra("index", 0);
		tvIndex = (TextView) findViewById(R.id.large_image_index);
		ViewPager vp = (ViewPager) findViewById(R.id.large_image_pager);
		vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its ImageView itself, so comparing identity is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new view for each page is added to the container here and removed again in
				// destroyItem, so the container holds only the pages the pager keeps.
				ImageView ima = new ImageView(largeImageview.this);
				ima.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// default_image shows while loading, and jiazaicuowu shows if loading fails.
				MyApplication.imageLoader.get(list_url.get(position), ImageLoader.getImageListener(ima, R.drawable.default_image, R.drawable.jiazaicuowu));
				ima.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(ima);
				return ima;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvIndex.setText((position + 1) + "/" + count);
			}
		});
		vp.setCurrentItem(index);
		// The counter is also set directly so it is right from the start; for example, index 2
		// with count 5 shows 3/5.
		tvIndex.setText((index + 1) + "/" + count);
	}
}
