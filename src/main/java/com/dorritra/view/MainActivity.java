/*
 * Hosts the four tab fragments and the publish button, and restores a saved session. At start it
 * reads the local login table, marks the user as logged in and signs into chat again. It then adds
 * all four fragments in one transaction with only the first visible and wires the tab layouts to
 * FraChange_OnClick. Last, it starts a location request that broadcasts the current city.
 */
package com.dorritra.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.Broadcast;
import com.dorritra.control.FraChange_OnClick;
import com.dorritra.control.Release_OnClick;
import com.dorritra.utils.DBHelperHistory;

import java.util.ArrayList;

/**
 * 主界面：首页、消息、圈子、我的四个标签页和发布按钮
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Static so another screen can reach and close this activity; it always points at the most
	 * recently created instance.
	 */
	public static MainActivity mainAct;// 退出登录时由设置页关闭

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tabs);
		mainAct = this;

		// 登录表：有记录即为已登录用户
		DBHelperHistory dbh = new DBHelperHistory(this, "dbhistory", null, 2);
		dbh.creatLOgiTab("login");
		Cursor cur = dbh.curLoginTab("login");
		// A null cursor or an empty table leaves the user logged out; only the first row is read.
		if (cur != null && cur.moveToFirst()) {
			// LoginActivity stores userid as text, so it is parsed back to an Integer here.
			MyApplication.user_id = Integer.valueOf(cur.getString(cur.getColumnIndex("userid")));
			MyApplication.isLogin = true;
			final String uid = cur.getString(cur.getColumnIndex("uid"));
			// 启动页退出了环信，这里用保存的账号重新登录
			EMChatManager.getInstance().login(uid, "123456", new EMCallBack() {
				@Override
				public void onSuccess() {
					MyApplication.getInstance().setUserName(uid);
					MyApplication.getInstance().setPassword("123456");
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
				}
			});
		}
		if (cur != null) {
			// The cursor is closed whether or not a row was found.
			cur.close();
		}

		ArrayList<Fragment> fraList = new ArrayList<Fragment>();
		fraList.add(new HomeFragment_());
		fraList.add(new MessageFragment());
		fraList.add(new CircleFragment());
		fraList.add(new CenterFragment());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fraList) {
			transaction.add(R.id.main_container, f);
			// Every fragment is added up front and all but the first are hidden, so the tabs keep
			// their views while not shown.
			if (f != fraList.get(0)) {
				transaction.hide(f);
			}
		}
		transaction.commit();

		ArrayList<ImageView> imaList = new ArrayList<ImageView>();
		imaList.add((ImageView) findViewById(R.id.main_img_home));
		imaList.add((ImageView) findViewById(R.id.main_img_message));
		imaList.add((ImageView) findViewById(R.id.main_img_circle));
		imaList.add((ImageView) findViewById(R.id.main_img_center));
		ArrayList<LinearLayout> linList = new ArrayList<LinearLayout>();
		linList.add((LinearLayout) findViewById(R.id.lay_home));
		linList.add((LinearLayout) findViewById(R.id.lay_message));
		linList.add((LinearLayout) findViewById(R.id.lay_circle));
		linList.add((LinearLayout) findViewById(R.id.lay_center));
		// The three lists share index order, so entry i of each belongs to one tab: 0 home, 1
		// message, 2 circle, 3 center.
		FraChange_OnClick change = new FraChange_OnClick(imaList, linList, fraList,
				getSupportFragmentManager(), transaction, this);
		for (LinearLayout lay : linList) {
			lay.setOnClickListener(change);
		}

		// 发布按钮
		View publish = findViewById(R.id.main_publish);
		publish.setOnClickListener(new Release_OnClick(this, publish));

		// 定位一次，把所在城市发给首页（type为1：首页询问是否切换）
		LocationClient locClient = new LocationClient(this);
		locClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Without a city, nothing is broadcast.
				if (location == null || location.getCity() == null) {
					return;
				}
				Intent i = new Intent(Broadcast.GETCITYNAME);
				i.putExtra("cityName", location.getCity());
				// The "1" type marks this broadcast as coming from location; the one sent from the
				// city list carries no type.
				i.putExtra("type", "1");
				sendBroadcast(i);
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setAddrType("all");// 需要城市名
		locClient.setLocOption(option);
		// The listener is registered before start(), so the result has somewhere to go as soon as
		// it arrives.
		locClient.start();
	}
}
