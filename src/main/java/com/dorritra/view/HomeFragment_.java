/*
 * Builds the home screen: a slideshow header, a row of ten category icons, and a list of posts
 * loaded from the server for the city shown in the label. Refresh and load-more post the same
 * request and differ only in the start offset. Each parses the JSON reply into post models and
 * rebuilds the adapter over the shared listCount list. Any change to the city label's text starts
 * a fresh load, and tapping the label, the search view or a slide opens another screen. The city
 * receivers registered in onCreateView are unregistered in onDestroyView, so the two must stay
 * paired.
 */
package com.dorritra.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.javis.ab.view.AbOnItemClickListener;
import com.javis.ab.view.AbSlidingPlayView;
import com.dorritra.control.Broadcast;
import com.dorritra.control.GetServerUrl;
import com.dorritra.control.XListView;
import com.dorritra.control.XListView.IXListViewListener;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.fragmenttag_listview_adapter;
import com.dorritra.utils.webStruts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门(主页)
 * 
 */
public class HomeFragment_ extends Fragment implements OnClickListener, IXListViewListener
{
	private XListView lv;
	/**
	 * Backs every adapter built here: refresh replaces its contents and load-more appends to it,
	 * and the load-more request reads its size as the next start offset.
	 */
	private List<MicroblogModel> listCount = new ArrayList<MicroblogModel>();
	View vSearch;
	
	/**
	 * Static, so it refers to the adapter built most recently by any instance; each server
	 * response replaces it.
	 */
	public static fragmenttag_listview_adapter adapter;

	TextView setcity ;
	private int pageCount = 0;
	public static int sign = 0;

	private AbSlidingPlayView viewPager;
	/**
	 * Filled by the handler callback with one inflated slide per drawable id, then handed to the
	 * slideshow.
	 */
	private ArrayList<View> allListView;// 轮播控件集合
	FrameLayout fram_msg;
	public String type = "1";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_, null);
		lv = (XListView) v.findViewById(R.id.lv);

		// The callback runs on the main thread only after onCreateView has returned, so viewPager
		// and allListView, set further down, are ready when it uses them.
		Handler hand = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message msg) {
				// The drawable ids come from the worker thread below; one pic_item view is made
				// per id, in array order.
				int[] resId = (int[]) msg.obj;
				for (int i = 0; i < resId.length; i++) {
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.pic_item, null);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.pic_item);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageResource(resId[i]);
					allListView.add(view);
				}
				viewPager.addViews(allListView);
				viewPager.startPlay();

				// Every slide opens the same page in shopWebview, whatever its position.
				viewPager.setOnItemClickListener(new AbOnItemClickListener() {
					@Override
					public void onClick(int position) {
						Intent intent = new Intent(getActivity(), 
								shopWebview.class);			
						intent.putExtra("url", GetServerUrl.getUrl() + "/qrcode/lian.html");

						startActivity(intent);
					}
				});
				// Returning false means the Handler's own handleMessage also runs after this
				// callback, and that adds nothing here.
				return false;
			}
		});
		// The background thread only posts a message carrying the four slide ids. The views are
		// built in the callback above, on the thread that created the Handler, which is the thread
		// running onCreateView.
		new Thread() {
			@Override
			public void run() {
				Message me = new Message();
				me.obj = new int[] { R.drawable.p01, R.drawable.p02,
						R.drawable.p03, R.drawable.p04, };
				hand.sendMessage(me);
			};
		}.start();

		vSearch = v.findViewById(R.id.v_search);
		vSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			Intent i = new Intent(getActivity(), search.class);
			startActivity(i);
				
			}
		});
		// Lets the list call onRefresh and onLoadMore below.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this); 
        
		setcity = (TextView)v.findViewById(R.id.city_name);
		// Both receivers are given the city label; the returned objects are kept so onDestroyView
		// can unregister them.
		cityBroadcast = new Broadcast(getActivity(),setcity).registerBoradcastReceiver("getCityName");
		locationBroadcast = new Broadcast(getActivity(),setcity).registerBoradcastReceiver("getlocation");
		setcity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),CityList_Activity.class);
				startActivity(i);
			}
		});
		// Any text change on the city label, from whatever source, reloads the first page for the
		// new city.
		setcity.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) { 
				getDataRefresh();
			}
		});
		// An empty last city leaves the label's layout text in place. Otherwise setText fires the
		// watcher above, so a refresh starts before the one just below.
		String city = Broadcast.getLastCity();
		if(!city.equals(""))
		{
			setcity.setText(city);
		}
        
		
		// The response is delivered later on the main thread. By then the adapter below has been
		// built, and the callback replaces it anyway.
		getDataRefresh();

		View headerTag = inflater.inflate(R.layout.tag_header, null);

		View headerGallary = inflater.inflate(R.layout.gallary_header, null);
		viewPager = (AbSlidingPlayView) headerGallary
				.findViewById(R.id.viewPager_menu);
		viewPager.setPlayType(1);// 若需要左右滑动效果播放时
		viewPager.setSleepTime(3000);

		initViewPager();
		initImageView(headerTag);

		// The gallery header is added first, so the slideshow sits above the category icons.
		lv.addHeaderView(headerGallary);
		lv.addHeaderView(headerTag);
		

		// Wraps listCount so the list has an adapter until the first response arrives.
		adapter = new fragmenttag_listview_adapter(listCount, lv.getContext(),
				getActivity());

		lv.setAdapter(adapter);
		return v;
	}

	/**
	 * Registers this fragment as the click handler for the ten category icons in the tag header;
	 * onClick tells them apart by view id.
	 */
	private void initImageView(View v) {
		ImageView zuixin = (ImageView) v.findViewById(R.id.img_zuixin);

		ImageView tuijian = (ImageView) v.findViewById(R.id.img_tuijian);
		
		ImageView caiyi = (ImageView) v.findViewById(R.id.img_caiyi);
		
		ImageView yundong = (ImageView) v.findViewById(R.id.img_yundong);
		
		ImageView diy = (ImageView) v.findViewById(R.id.img_diy);
		
		ImageView meishi = (ImageView) v.findViewById(R.id.img_meishi);
		
		ImageView sheying = (ImageView) v.findViewById(R.id.img_sheying);
		
		ImageView gongyi = (ImageView) v.findViewById(R.id.img_gongyi);
		
		ImageView dazahui = (ImageView) v.findViewById(R.id.img_dazahui);
		
		ImageView chuangye = (ImageView) v.findViewById(R.id.img_chuangye);
		zuixin.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		caiyi.setOnClickListener(this);
		yundong.setOnClickListener(this);
		diy.setOnClickListener(this);
		meishi.setOnClickListener(this);
		sheying.setOnClickListener(this);
		gongyi.setOnClickListener(this);
		dazahui.setOnClickListener(this);
		chuangye.setOnClickListener(this);
	}

	/**
	 * Drops any previous slide views and starts an empty list for the handler callback to fill.
	 */
	private void initViewPager() {
		if (allListView != null) {
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();

	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Opens InfoActivity for a category icon, passing the trimmed city label as adress plus a tag
	 * name and a short tagline chosen by the clicked view's id. An id outside the switch would
	 * still start the activity, with only adress set.
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent(getActivity(),InfoActivity.class);
		String adress = setcity.getText().toString().trim();
		i.putExtra("adress",adress);
		switch(v.getId())
		{
		case R.id.img_zuixin:
			i.putExtra("tag", "最新");
			i.putExtra("detail","追踪最新消息，走在时尚前沿");
			break;
		case R.id.img_tuijian:
			i.putExtra("tag", "推荐");
			i.putExtra("detail","最精彩的消息，与你共享");
			break;
		case R.id.img_caiyi:
			i.putExtra("tag", "才艺");
			i.putExtra("detail","秀出你的才艺，我为你点赞");
			break;
		case R.id.img_yundong:
			i.putExtra("tag", "运动");
			i.putExtra("detail","生命不息，运动不止");
			break;
		case R.id.img_diy:
			i.putExtra("tag", "DIY");
			i.putExtra("detail","让我们走进心灵手巧的你");
			break;
		case R.id.img_meishi:
			i.putExtra("tag", "美食");
			i.putExtra("detail","做一枚文静的小吃货");
			break;
		case R.id.img_sheying:
			i.putExtra("tag", "摄影");
			i.putExtra("detail","这一刻的美好将定格成永远");
			break;
		case R.id.img_gongyi:
			i.putExtra("tag", "公益");
			i.putExtra("detail","公益在线，爱心无限");
			break;
		case R.id.img_chuangye:
			i.putExtra("tag", "创业");
			i.putExtra("detail","创业路上，你我并肩");
			break;
		case R.id.img_dazahui:
			i.putExtra("tag", "大杂烩");
			i.putExtra("detail","你想要的，这里都有");
			break;
		}
		startActivity(i);
	}

	@Override
	public void onRefresh() {

		getDataRefresh();
		
	}

	@Override
	public void onLoadMore() {
       
		getDataLoadMore();
		
	}
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	   
    /**
     * Formats an epoch-millisecond time as month-day hour:minute; 0 is treated as no time and
     * gives an empty string.
     */
    public static String getCurrentTime(long time) {
       
       return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

	   
	/**
	 * Loads the first page (start 0) for the city label and replaces the whole list with it. The
	 * success callback and the error callback both end the list's refresh state.
	 */
	private void getDataRefresh()
	{
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(final String response) {
				
				List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
				
				try {
					JSONObject json = new JSONObject(response);
					// The reply holds a message field containing the post array as a JSON string,
					// and a now object whose time and year are the reference for the relative
					// times and ages computed below.
					JSONArray jsonArr = new JSONArray(json.getString("message"));
					JSONObject dateObjectNow = (JSONObject) json.get("now");
					long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
					int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());

					for (int i = 0; i < jsonArr.length(); i++) {
						final JSONObject temp = (JSONObject) jsonArr.get(i);
						MicroblogModel mic = new MicroblogModel();
						mic.setName(temp.getString("nickName"));
						// An empty sex value defaults to 1; a non-numeric one throws, which ends
						// parsing at this post.
						String sex = temp.getString("sex").trim();
						if(!sex.equalsIgnoreCase("")){
							mic.setSex(Integer.valueOf(sex));	
						}
						else{
							mic.setSex(1);
						}
						mic.setPublishType(temp.getString("publishType").trim());
						mic.setUserId(temp.getString("userId"));
						mic.setTitle(temp.getString("title"));
						mic.setHead_url(temp.getString("headPic"));
						mic.setSound(temp.getString("sounds"));
						mic.setId(temp.getInt("id"));
						mic.setUserId(temp.getString("userId"));
						
						JSONObject birthday = (JSONObject) temp.get("birthday");
						// Age counts whole years only: the now year minus the birth year, ignoring
						// month and day.
						int bir_year = Integer.valueOf(birthday.getString("year").trim());
						mic.setAge(String.valueOf(now_year - bir_year));
						
						JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
						
						long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
						// Elapsed time in whole minutes, then made coarser. For example, a gap of
						// 90,000,000 ms is 1500 minutes, which is 25 hours; that is over 24, so
						// the label is 1天前. Exactly 60 minutes stays 60分钟前, and exactly 24 hours
						// stays 24小时前.
						long minute = (time_temp1 - time_temp)/1000/60;
						if(minute > 60){
							long hour = minute / 60;
							if(hour > 24)
							{
								long day = hour / 24;
								mic.setReleasetime(day + "天前");
							}
							else {
								mic.setReleasetime(hour + "小时前");
							}
						}
						 else {
							 mic.setReleasetime(minute + "分钟前");
						}
						
						
						int pay_type =  temp.getInt("payType");
						mic.setPrice(temp.getString("price"));
						// payType 1 marks the post as not cash; any other value marks it as cash.
						if(pay_type == 1)
						{
							mic.setIscash(false);
						}
						else {
							mic.setIscash(true);
						}
						
						// Keeps only the non-blank values of pic1 to pic6, in order. With only
						// pic1 and pic3 set, the list is [pic1, pic3] and the picture count is 2.
						List<String> list_url = new ArrayList<String>();
						
						
						String url1 = temp.getString("pic1").trim();
						if(url1.length() > 0)
						{
							list_url.add(url1);
						}
						String url2 = temp.getString("pic2").trim();
						if(url2.length() > 0)
						{
							list_url.add(url2);
						}
						String url3 = temp.getString("pic3").trim();
						if(url3.length() > 0)
						{
							list_url.add(url3);
						}
						String url4 = temp.getString("pic4").trim();
						if(url4.length() > 0)
						{
							list_url.add(url4);
						}
						String url5 = temp.getString("pic5").trim();
						if(url5.length() > 0)
						{
							list_url.add(url5);
						}
						String url6 = temp.getString("pic6").trim();
						if(url6.length() > 0)
						{
							list_url.add(url6);
						}
						mic.setInfo(temp.getString("info"));
						mic.setPictureCount(list_url.size());
						mic.setList_url(list_url);
						mic.setUnit(temp.getString("unit"));

						mic.setAdress(temp.getString("space"));
						mic.setPersons(temp.getInt("peopleNum") + "");
						
						mic.setComment(temp.getInt("discussNum") + "");
						mic.setReward(temp.getInt("dashangNum") + "");
						listTemp.add(mic);
					}	
				} catch (Exception e) {

				}
				// Any exception while parsing leaves listTemp with the posts built before it. An
				// unparsable reply leaves it empty, so the list is cleared. The old entries are
				// swapped out only after parsing ends.
				listCount.clear();
				listCount.addAll(listTemp);
				// A new adapter over the same listCount replaces the old one, and the view returns
				// to the top.
				adapter = new fragmenttag_listview_adapter(listCount, lv.getContext(),getActivity());
				
				lv.setAdapter(adapter);
				lv.setSelection(0);
				lv.stopRefresh();
			
		}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {



			@Override
			public void onErrorResponse(final VolleyError error) {
				// On failure the list keeps its current entries; only the refresh state ends.
				Log.e("TAG", error.getMessage(), error);
				lv.stopRefresh();
			}
		};

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.GETHOMEINFO, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Read when Volley builds the request body, so the label's text at send time is
				// used.
				String adress = setcity.getText().toString().trim();
				map.put("space",adress);
				map.put("tag", "");
				map.put("start", String.valueOf(0));
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * Fetches the next page and appends it to listCount. Parsing matches getDataRefresh, but the
	 * start offset is the number of posts already loaded.
	 */
	private void getDataLoadMore()
	{
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {

				List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
				
				try {
					JSONObject json = new JSONObject(response);
					JSONArray jsonArr = new JSONArray(json.getString("message"));
					JSONObject dateObjectNow = (JSONObject) json.get("now");
					long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
					int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());

					for (int i = 0; i < jsonArr.length(); i++) {
						final JSONObject temp = (JSONObject) jsonArr.get(i);
						MicroblogModel mic = new MicroblogModel();
						mic.setName(temp.getString("nickName"));
						String sex = temp.getString("sex").trim();
						if(!sex.equalsIgnoreCase("")){
							mic.setSex(Integer.valueOf(sex));	
						}
						else{
							mic.setSex(1);
						}
						mic.setPublishType(temp.getString("publishType").trim());
						mic.setUserId(temp.getString("userId"));
						mic.setTitle(temp.getString("title"));
						mic.setHead_url(temp.getString("headPic"));
						mic.setSound(temp.getString("sounds"));
						mic.setId(temp.getInt("id"));
						mic.setUserId(temp.getString("userId"));
						
						JSONObject birthday = (JSONObject) temp.get("birthday");
						int bir_year = Integer.valueOf(birthday.getString("year").trim());
						mic.setAge(String.valueOf(now_year - bir_year));
						
						JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
						
						long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
						long minute = (time_temp1 - time_temp)/1000/60;
						if(minute > 60){
							long hour = minute / 60;
							if(hour > 24)
							{
								long day = hour / 24;
								mic.setReleasetime(day + "天前");
							}
							else {
								mic.setReleasetime(hour + "小时前");
							}
						}
						 else {
							 mic.setReleasetime(minute + "分钟前");
						}
						int pay_type =  temp.getInt("payType");
						mic.setPrice(temp.getString("price"));
						if(pay_type == 1)
						{
							mic.setIscash(false);
						}
						else {
							mic.setIscash(true);
						}
						
						List<String> list_url = new ArrayList<String>();
						
						
						String url1 = temp.getString("pic1").trim();
						if(url1.length() > 0)
						{
							list_url.add(url1);
						}
						String url2 = temp.getString("pic2").trim();
						if(url2.length() > 0)
						{
							list_url.add(url2);
						}
						String url3 = temp.getString("pic3").trim();
						if(url3.length() > 0)
						{
							list_url.add(url3);
						}
						String url4 = temp.getString("pic4").trim();
						if(url4.length() > 0)
						{
							list_url.add(url4);
						}
						String url5 = temp.getString("pic5").trim();
						if(url5.length() > 0)
						{
							list_url.add(url5);
						}
						String url6 = temp.getString("pic6").trim();
						if(url6.length() > 0)
						{
							list_url.add(url6);
						}
						mic.setInfo(temp.getString("info"));
						mic.setPictureCount(list_url.size());
						mic.setList_url(list_url);
						mic.setAdress(temp.getString("space"));
						mic.setUnit(temp.getString("unit"));

						mic.setPersons(temp.getInt("peopleNum") + "");
						
						mic.setComment(temp.getInt("discussNum") + "");
						mic.setReward(temp.getInt("dashangNum") + "");
						listTemp.add(mic);
					}	
				} catch (Exception e) {

				}
				
					// Posts are appended with no check against entries already in the list.
					// ListView positions count header views, so with 10 posts loaded pos is 10 and
					// the selection moves to position 11.
					int pos = listCount.size();
					listCount.addAll(listTemp);
					adapter = new fragmenttag_listview_adapter(listCount, lv.getContext(),getActivity());
	
					lv.setAdapter(adapter);
					lv.setSelection(pos + 1);
					lv.stopLoadMore();
				
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				// A failed page leaves the list as it is and ends the load-more state.
				lv.stopLoadMore();
			}
		};

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.GETHOMEINFO, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				String adress = setcity.getText().toString().trim();
				map.put("space",adress);
				map.put("tag", "");
				// With 20 posts loaded, the request asks for posts starting at 20.
				map.put("start", String.valueOf(listCount.size()));
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * Set in onCreateView and read in onDestroyView.
	 */
	Broadcast cityBroadcast, locationBroadcast;

	@Override
	public void onDestroyView() {
		// The receivers that write into this view's city go with it.
		cityBroadcast.unregisterBoradcastReceiver();
		locationBroadcast.unregisterBoradcastReceiver();
		super.onDestroyView();
	}
}
