/*
 * Extends ListView with a pull-to-refresh header and a load-more footer that report to an
 * IXListViewListener. onTouchEvent follows vertical drags at the top of the list and grows the
 * header by the drag divided by a resistance factor. On release it either fires onRefresh and
 * holds the header at the refresh height, or collapses the header. The footer fires onLoadMore
 * when clicked, or when scrolling settles with the footer on screen after an upward drag, but only
 * after setPullLoadEnable(true). Callers end each cycle with stopRefresh or stopLoadMore, which
 * clear the flags that block repeat calls.
 */
package com.dorritra.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的ListView：头部下拉超过一定高度后松开调用onRefresh；
 * 点击尾部，或向上滑到底部停下（已开启加载更多）调用onLoadMore
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag distance is divided by this, so a 90px finger move grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;// 下拉阻力
	private IXListViewListener mListener;
	private TextView mHeader, mFooter;
	private LinearLayout mFooterView;
	private float mHeaderHeight = 0;
	/**
	 * A release above this header height starts a refresh, and refreshing holds the header at
	 * exactly this height.
	 */
	private int mRefreshHeight;// 松开刷新需要的高度
	private float mLastY;
	/**
	 * Set on every move and reset on down, so load-more on idle only follows a drag toward the end
	 * of the list.
	 */
	private boolean mUp = false;// 最后一次滑动是向上
	private boolean mRefreshing = false, mLoadEnable = false, mLoading = false;
	/**
	 * Guards addFooterView so repeated setAdapter calls add the footer only once.
	 */
	private boolean mFooterReady = false;
	private String mRefreshTime = null;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 60dp in pixels, for example 120px at density 2; the footer padding below is a quarter of
		// it (30px).
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头部、尾部的文字放在LinearLayout里，高度为0或隐藏时不占位置
		LinearLayout headerView = new LinearLayout(context);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		headerView.addView(mHeader);
		// The header starts collapsed at height 0 and shows the idle pull text.
		setHeaderHeight(0);
		// Added as a non-selectable header, so it counts in getCount and sits at position 0.
		addHeaderView(headerView, null, false);

		mFooterView = new LinearLayout(context);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
		mFooter.setVisibility(View.GONE);
		mFooterView.addView(mFooter, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the header and footer, so last visible == getCount()-1 means
				// the footer row itself is on screen.
				if (scrollState == SCROLL_STATE_IDLE && mUp
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次，在所有数据之后
		if (!mFooterReady) {
			mFooterReady = true;
			// The footer is added before super.setAdapter so the list wraps the adapter with it in
			// place.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mFooter.setText("查看更多");
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	private void setHeaderHeight(float height) {
		// Clamps at 0, so upward drags can shrink the header but never give it a negative height.
		mHeaderHeight = Math.max(height, 0);
		// The label depends on mRefreshing, so callers must set that flag before calling this for
		// the label to match.
		String text = mRefreshing ? "正在刷新..."
				: mHeaderHeight > mRefreshHeight ? "松开刷新" : "下拉刷新";
		if (mRefreshTime != null) {
			text += "\n最近更新：" + mRefreshTime;
		}
		mHeader.setText(text);
		mHeader.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) mHeaderHeight));
	}

	private void startLoadMore() {
		// One load at a time, never during a refresh, and nothing happens until a listener is set.
		if (mLoadEnable && !mLoading && !mRefreshing && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			mUp = deltaY < 0;
			// While the header is open, any move resizes it; a closed header only opens on a
			// downward move at the top of the list.
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + deltaY / OFFSET_RADIO);
				// Keeps the list pinned to its first row while the header grows, so the drag does
				// not also scroll the items.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松开时头部超过高度则刷新，否则收起
			if (!mRefreshing && mHeaderHeight > 0) {
				// With no listener the header just collapses even when pulled far enough.
				if (mHeaderHeight > mRefreshHeight && mListener != null) {
					mRefreshing = true;
					// mRefreshing is already true here, so the header shows the refreshing label
					// and further drags are ignored until stopRefresh.
					setHeaderHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The event always goes on to ListView, so normal scrolling and clicks still work
		// alongside the header logic.
		return super.onTouchEvent(ev);
	}
}
