/*
 * Shows a pull-to-refresh list of users filled once in onCreate from DefaultTags.redperson.
 * Refresh and load-more both wait two seconds on a main-thread handler, then bind a new adapter
 * over the same relist and call onLoad to end both indicators. Tapping any row opens MyHomepage
 * without passing which row was chosen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.XListView;
import com.dorritra.control.XListView.IXListViewListener;
import com.dorritra.model.RedPerson_Adapt;

import java.util.List;

public class Redperson extends Activity implements IXListViewListener {
	XListView mred;
	private Handler myHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.redpersonal);
		mred=(XListView) findViewById(R.id.redlistView1);
//		represon获取数据列表;
		relist=DefaultTags.redperson(this);
		mred.setAdapter(new RedPerson_Adapt(relist));
		mred.setPullLoadEnable(true);
		mred.setXListViewListener(this);
		// The handler is built in onCreate on the main thread, so the delayed runnables touch the
		// list view on the UI thread.
		myHandler=new Handler();
		mred.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
//				跳转到热心人个人主页
				Intent i=new Intent(Redperson.this,MyHomepage.class);
				startActivity(i);

			}
		});

	}
    /**
     * The single View parameter matches the signature android:onClick needs.
     */
    public void redpersonfinsh(View view)
    {

    	finish();

    }
//    热心人列表数据
    List relist;
	/**
	 * Both stop calls are made because this one method ends either a refresh or a load-more.
	 */
	private void onLoad() {
		mred.stopRefresh();
		mred.stopLoadMore();
		mred.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		myHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mred.setAdapter(new RedPerson_Adapt(relist));
				onLoad();
			}
		},2000);
	}

	@Override
	public void onLoadMore() {
		myHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mred.setAdapter(new RedPerson_Adapt(relist));
				onLoad();
			}
		},2000);
	}
}
