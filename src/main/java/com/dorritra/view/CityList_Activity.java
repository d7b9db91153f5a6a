/*
 * Lists the cities from the start_cities array; a tap broadcasts the chosen name and closes the
 * screen. The getAddr extra picks the target. When it is true, the name goes out under GETADDR
 * with key addr. Otherwise it goes out under GETCITYNAME with key cityName.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.dorritra.R;
import com.dorritra.control.Broadcast;

/**
 * 城市列表：选中的城市用广播发回（首页 getCityName，个人资料 getAddr）
 */
public class CityList_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.citylist);
		// cities is final so the click listener can index it by the tapped position, which follows
		// the adapter's order.
		final String[] cities = getResources().getStringArray(R.array.start_cities);
		ListView lv = (ListView) findViewById(R.id.citylist_list);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent;
				if (getIntent().getBooleanExtra("getAddr", false)) {// 个人资料：地址
					mIntent = new Intent(Broadcast.GETADDR);
					mIntent.putExtra("addr", cities[position]);
				} else {
					mIntent = new Intent(Broadcast.GETCITYNAME);
					mIntent.putExtra("cityName", cities[position]);
				}
				sendBroadcast(mIntent);
				finish();
			}
		});
		// The back view closes the screen without sending any broadcast.
		findViewById(R.id.citylist_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
