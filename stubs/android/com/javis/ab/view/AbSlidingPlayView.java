/*
 * Small replacement for the AbSlidingPlayView widget (not served by any registry): an
 * auto-playing carousel of the views it is given, advancing every setSleepTime ms and reporting
 * a click with the page index.
 */
package com.javis.ab.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class AbSlidingPlayView extends FrameLayout {
	private final ViewPager pager;
	private final ArrayList<View> views = new ArrayList<View>();
	private AbOnItemClickListener listener;
	private int sleepTime = 3000;
	private boolean playing;

	private final Runnable next = new Runnable() {
		public void run() {
			if (!playing || views.isEmpty())
				return;
			pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size(), true);
			postDelayed(this, sleepTime);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return views.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void addViews(ArrayList<View> list) {
		for (int i = 0; i < list.size(); i++) {
			final int position = views.size();
			View v = list.get(i);
			v.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (listener != null)
						listener.onClick(position);
				}
			});
			views.add(v);
		}
		pager.getAdapter().notifyDataSetChanged();
	}

	public void startPlay() {
		playing = true;
		removeCallbacks(next);
		postDelayed(next, sleepTime);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		this.listener = listener;
	}

	/** Only the one way the app asks for (1, slide left and right) exists here. */
	public void setPlayType(int type) {
	}

	public void setSleepTime(int ms) {
		sleepTime = ms;
	}
}
