/*
 * Shows the user's orders in a pull-to-refresh XListView, fetched page by page from
 * webStruts.ORDERALL with Volley POST requests. onResume and onRefresh reload from offset 0 and
 * replace both lists. onLoadMore asks for the page starting at mylistCount.size() and appends it.
 * Both responses parse the same JSON array into OrderModel items, rebuild Order_All_Adapt and stop
 * the matching list indicator. The requests go on MyApplication.mQueue, while this view's own
 * mQueue and imageLoader are handed to the adapter.
 */
package com.dorritra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.dorritra.R;
import com.dorritra.control.XListView;
import com.dorritra.control.XListView.IXListViewListener;
import com.dorritra.model.OrderModel;
import com.dorritra.model.Order_All_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class order_all extends Fragment implements IXListViewListener {
	View v;
	/**
	 * mylist is the last page received; mylistCount is everything shown so far, and its size is
	 * the start offset for the next load-more request.
	 */
	List<OrderModel> mylist = new ArrayList<OrderModel>();
	List<OrderModel> mylistCount = new ArrayList<OrderModel>();

	Order_All_Adapt adapt;
	XListView mylistview;
	RequestQueue mQueue;
	ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.order_list, container, false);
		// This queue only feeds the adapter and ImageLoader; the order requests themselves use
		// MyApplication.mQueue.
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());

		mylistview = (XListView) v.findViewById(R.id.lv);
		// Enables the footer gesture that calls onLoadMore; this fragment receives both refresh
		// and load-more callbacks.
		mylistview.setPullLoadEnable(true);
		mylistview.setXListViewListener(this);

		return v;
	}

	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here means that coming back to this screen always restarts from the first
		// order and drops pages loaded earlier.
		buy_Order_all();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 从第0条开始请求全部订单
	 */
	private void buy_Order_all() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.ORDERALL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Items go into a temporary list first, so a reply that throws partway
						// still shows the items parsed before the exception.
						List<OrderModel> listTemp = new ArrayList<OrderModel>();
						try {
							JSONObject json = new JSONObject(response);
							// The array is read from the message field as text and then parsed
							// into a JSONArray.
							JSONArray jsonArr = new JSONArray(json.getString("message"));
							for (int i = 0; i < jsonArr.length(); i++) {
								OrderModel om = new OrderModel();
								JSONObject obj = (JSONObject) jsonArr.get(i);
								om.setUse_name(obj.getString("nickName"));
								om.setPro_name(obj.getString("name"));
								om.setHeadpic(obj.getString("headPic"));
								om.setOrder_pic(obj.getString("actPic"));
								om.setOrder_id(obj.getString("orderId"));
								om.setAddr(obj.getString("phone"));
								String price = obj.getString("price");
								String unit = obj.getString("unit");
								// The price label joins the price, a fixed currency text and the
								// unit, e.g. price 5 and unit kg give "5hi贝/kg".
								om.setPro_price(price + "hi贝/" + unit);
								om.setTotal(obj.getString("allMoney"));
								om.setCount(obj.getString("num"));
								JSONObject date_ObjectCrea = (JSONObject) obj.get("createDade");
								// The server's month is treated as zero-based, so 1 is added:
								// month 0, date 5, hours 9, minutes 7 become "<year>-1-5  9:7",
								// with no zero padding.
								int month = Integer.valueOf(date_ObjectCrea.getString("month")) + 1;
								String pro_time = date_ObjectCrea.getString("year") + "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  " + date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(pro_time);
								om.setDiscuss(obj.getString("charge"));
								om.setRediscuss(obj.getString("recharge"));
								listTemp.add(om);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A fresh load replaces both lists, so the next load-more starts at this
						// page's size.
						mylist = listTemp;
						mylistCount = new ArrayList<OrderModel>(mylist);
						adapt = new Order_All_Adapt(mylist, v.getContext(), getActivity(), mQueue, imageLoader);
						mylistview.setAdapter(adapt);
						
						// 设置位置
						mylistview.setSelection(0);
						mylistview.stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the list keeps its current items and only the refresh
						// indicator is stopped.
						Log.e("TAG", error.getMessage(), error);
						mylistview.stopRefresh();
					}
				}) {

			// The user id is sent with fixed filters orderStyle 2 and orderType 4; start 0 asks
			// for the first page.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 在这里设置需要post的参数
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(com.example.dorritra.MyApplication.user_id));
				map.put("orderStyle", "2");
				map.put("orderType", "4");
				map.put("start", String.valueOf(0));
				return map;

			}
		};

		com.example.dorritra.MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * 加载更多
	 */

	private void getDataLoadMore() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.ORDERALL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp = new ArrayList<OrderModel>();
						try {
							JSONObject json = new JSONObject(response);
							JSONArray jsonArr = new JSONArray(json.getString("message"));
							for (int i = 0; i < jsonArr.length(); i++) {
								OrderModel om = new OrderModel();
								JSONObject obj = (JSONObject) jsonArr.get(i);
								om.setUse_name(obj.getString("nickName"));
								om.setPro_name(obj.getString("name"));
								om.setHeadpic(obj.getString("headPic"));
								om.setOrder_pic(obj.getString("actPic"));
								om.setOrder_id(obj.getString("orderId"));
								om.setAddr(obj.getString("phone"));
								String price = obj.getString("price");
								String unit = obj.getString("unit");
								om.setPro_price(price + "hi贝/" + unit);
								om.setTotal(obj.getString("allMoney"));
								om.setCount(obj.getString("num"));
								JSONObject date_ObjectCrea = (JSONObject) obj.get("createDade");
								int month = Integer.valueOf(date_ObjectCrea.getString("month")) + 1;
								String pro_time = date_ObjectCrea.getString("year") + "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  " + date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(pro_time);
								om.setDiscuss(obj.getString("charge"));
								om.setRediscuss(obj.getString("recharge"));
								listTemp.add(om);
							}
						} catch (Exception e) {
						}

						// look records where the new items begin: with 10 items already loaded it
						// is 10 and the list scrolls to position 11; with none loaded it falls
						// back to the new page's size.
						mylist = listTemp;
						int look=0;
						if(mylistCount.size()>0){
							look = mylistCount.size();
						}else look = mylist.size();
					
						// Appending both grows the shown list and moves the next start forward,
						// e.g. from 10 to 20 after a page of 10.
						mylistCount.addAll(mylist);
						// A new adapter is built over the whole accumulated list each time instead
						// of updating the old one.
						adapt = new Order_All_Adapt(mylistCount, v.getContext(), getActivity(), mQueue, imageLoader);
						mylistview.setAdapter(adapt);
						// 设置位置
						mylistview.setSelection(look+1);
						// 停止加载动画
						mylistview.stopLoadMore();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						mylistview.stopLoadMore();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 在这里设置需要post的参数
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(com.example.dorritra.MyApplication.user_id));
				map.put("orderStyle", "2");
				map.put("orderType", "4");
				// Read when Volley builds the request body, so it uses the size of mylistCount
				// before this page is appended.
				map.put("start", String.valueOf(mylistCount.size()));
				return map;

			}
		};

		com.example.dorritra.MyApplication.mQueue.add(stringRequest);
	}

	@Override
	public void onRefresh() {
		buy_Order_all();// 从头重新加载数据
	}

	@Override
	public void onLoadMore() {
		getDataLoadMore();

	}

	@Override
	public void onDestroyView() {
		// The queue made for this view stops with it; a new view makes its own.
		mQueue.stop();
		super.onDestroyView();
	}
}
