/*
 * Runs the search screen, where a query typed into the edit box is saved to a local history table
 * and handed to SearchRusult along with the latest Baidu coordinates. onCreate starts the location
 * client, opens the history database and calls init() before wiring the click listeners, because
 * init() assigns the views those listeners use. onStart rebuilds the history list from the table
 * each time the screen becomes visible. The location listener writes lat and lang in the
 * background, and both search paths read them when they start SearchRusult.
 */
package com.dorritra.view;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.dorritra.R;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.historyAdapter;
import com.dorritra.model.historyModel;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.DBHelperHistory;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.List;

//搜索
public class search extends FragmentActivity implements OnClickListener{

	
	EditText edit_search;
	TextView tv_search;
	
	PopupWindow popupWindow;
	
	RequestQueue mQueue;
	
	
	ImageLoader imageLoader;

	
	int type=1;
	
	webStruts web=new webStruts();
	
	public static List<MicroblogModel> list_micRes=null;	
	
	//获取用户输入的内容
	String info;
	
	//历史搜索的listView
	ListView lv_history;
	//头布局
	View head;
	//尾布局
	View foot;
	
	/**
	 * Created in onCreate before onStart first runs, so the history reads in onStart always find
	 * it set; every history row lives in the table named by tName.
	 */
	DBHelperHistory dbh;
	
	LinearLayout linDelete;
	
	//百度地图获取定位
	private LocationClient mLocClient;
	/**
	 * Read only by NotifyLister.onNotify.
	 */
	private Vibrator mVibrator01 = null;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Both start at 0.0 and change only when a network fix reports a non-zero value, so a search
	 * made before any fix sends 0.0 to SearchRusult.
	 */
	double lat ;
	double lang ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mQueue = Volley.newRequestQueue(this);
		imageLoader=new ImageLoader(mQueue, new BitmapCache());
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);

		setContentView(R.layout.search);
		
		// mLocClient and mLocationClient are the same client; setLocationOption and onDestroy use
		// this alias, so it must be assigned before either of them runs.
		mLocClient = mLocationClient;

		mVibrator01 = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		
		setLocationOption();
		mLocClient.start();
		
		 dbh = new DBHelperHistory(this, "dbhistory", null, 2);//数据库实例化
		
		// init() assigns tv_search, edit_search and linDelete, so the listener setup below would
		// throw a NullPointerException if it ran first.
		init();
		
		tv_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				info=edit_search.getText().toString().trim();
				
				// An empty or whitespace-only query is not stored, but the results screen still
				// opens with the empty string.
				if(info.length()>0){
					ContentValues values =new ContentValues();
					values.put("info", info);
					dbh.insertHistory(tName, values);
				}
				
				// Hidden while the results screen opens; when the user comes back, onStart shows
				// it again if the table has rows.
				lv_history.setVisibility(View.GONE);
				
				Intent i=new Intent();
				i.setClass(search.this,SearchRusult.class);	
				i.putExtra("info", info);
				i.putExtra("lat", lat);
				i.putExtra("lang", lang);
				startActivity(i);
				
			}
		});		
		
		edit_search.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the EditText keeps its normal
				// focus and cursor handling.
				return false;
			}
		});
		
		//清空记录
		linDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the table is emptied here; the next onStart reads no rows and so leaves the
				// list hidden.
				dbh.clearHistory(tName);
				lv_history.setVisibility(View.GONE);
			}
		});
		
		
	}
	

	String tName="history";
	//历史记录数据源
	List<historyModel> listHistory=null;
	

	

	@Override
	protected void onStart() {
		
		dbh.creatHistTab(tName);
		
		String[] columns={"info"};		
		Cursor cur = dbh.curHistoryTab(tName, columns);
		// Rebuilt on every start so the list and a fresh adapter match the table, including rows
		// added by a search just made.
		listHistory=new ArrayList<historyModel>();
		
		while(cur.moveToNext()){
			historyModel his=new historyModel();
			String info=cur.getString(cur.getColumnIndex("info"));
			
			his.setInfo(info);
			listHistory.add(his);
		}
		cur.close();
		
		// With no rows, neither visibility nor the adapter is touched.
		if(listHistory.size()>0){
			lv_history.setVisibility(View.VISIBLE);
			
			lv_history.setAdapter(new historyAdapter(listHistory, lv_history.getContext()));

		}
		
		super.onStart();
	}

	//查找控件
	public void init()
	{
		edit_search=(EditText) findViewById(R.id.editText_search_edit);
		tv_search=(TextView) findViewById(R.id.textView_search);
		
		lv_history=(ListView) findViewById(R.id.listView_history);
		
		
		//尾布局
		foot = View.inflate(search.this, R.layout.history_delete, null);
		// Footer and header are added here, before onStart sets an adapter, which older Android
		// versions require for addHeaderView.
		lv_history.addFooterView(foot);
		//头布局
		head = View.inflate(search.this, R.layout.history_head, null);
		lv_history.addHeaderView(head);
		
		//查找控件
		linDelete=(LinearLayout) foot.findViewById(R.id.lin_historyDelete);

		//历史记录的点击事件
		lv_history.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view and rows are shifted by one, so position 3 opens
				// listHistory index 2. The footer, after the last row, opens nothing.
				if(position!=0 && position<=listHistory.size()){
					
					historyModel hisMOd = listHistory.get(position-1);
					
					Intent i=new Intent();
					i.setClass(search.this,SearchRusult.class);	
					i.putExtra("info", hisMOd.getInfo());
					i.putExtra("lat", lat);
					i.putExtra("lang", lang);
					startActivity(i);
				}
			}
		});
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		// The location updates end with the screen.
		mLocClient.stop();
		super.onDestroy();
	}

	public void onback(View v){
		
		finish();
	}

	
	//设置单击事件	
	@Override
	public void onClick(View v) {
		// This activity-level handler only copies the trimmed text into info; the search button
		// uses its own listener from onCreate.
		info=edit_search.getText().toString().trim();
	}
	
	//百度地图获取
    //设置定位参数
    private void setLocationOption() {
        // Uses mLocClient, so it must run after the alias is assigned in onCreate.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        // With a 5000 ms span the listener is called about every five seconds while the client
        // runs.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.setPriority(2); // 设置定位模式
        option.setPoiNumber(10); // 最多返回POI个数
        option.disableCache(true); // 禁止启用缓存定位
        mLocClient.setLocOption(option);
    }
	/**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            StringBuffer sb = new StringBuffer(256);

            // Only network-type fixes update the coordinates; other location types leave lat and
            // lang unchanged.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            	sb.append(location.getCity());

					// 经纬度为0.0时视为无效，不更新
					String s = String.valueOf(location.getLatitude());
					if (!s.equals("0.0")) {
						 lat=location.getLatitude();
					}
					
					String lon=String.valueOf(location.getLongitude());
					if(!lon.equals("0.0")){
						lang=location.getLongitude();
					}

            }

        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * 到达设定位置附近时振动提醒
     */
    public class NotifyLister extends BDNotifyListener {
        @Override
        public void onNotify(BDLocation mlocation, float distance) {
            mVibrator01.vibrate(1000);// 振动提醒已到设定位置附近
        } 
    }
	
	
}
