/*
 * Shows the current user's orders, fetched page by page from webStruts.ORDERALL, in an XListView
 * that supports pull-to-refresh and load-more. A refresh runs on every resume and on every pull.
 * It posts start 0, replaces both lists with the first page and binds a new adapter to that page.
 * Load more posts the size of mylistCount as start, appends the new page to mylistCount and binds
 * a new adapter to the whole accumulated list. Both requests go through the application-wide
 * MyApplication.mQueue, while the fragment's own mQueue and imageLoader are handed to each
 * adapter.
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
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.XListView;
import com.dorritra.control.XListView.IXListViewListener;
import com.dorritra.model.OrderModel;
import com.dorritra.model.Order_Buy_Evaluate_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class order_buy_evaluate extends Fragment implements IXListViewListener {

	XListView mylistview;
	/**
	 * Each response makes a new adapter, so this instance is never updated in place.
	 */
	Order_Buy_Evaluate_Adapt obea;
	View v;
	RequestQueue mQueue;
	ImageLoader imageLoader;
	/**
	 * Holds only the page parsed most recently, because each response overwrites it.
	 */
	List<OrderModel> mylist=new ArrayList<>();
	/**
	 * Holds every row shown since the last refresh. Its size is the "start" offset of the next page.
	 */
	List<OrderModel> mylistCount=new ArrayList<>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.order_list, container, false);
		// Made once per view and handed with the ImageLoader to every adapter; the list requests
		// below go to MyApplication.mQueue instead.
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		mylistview=(XListView) v.findViewById(R.id.lv);
		mylistview.setPullLoadEnable(true);
		mylistview.setXListViewListener(this);
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	public void onResume(){
		super.onResume();
		// Reloads the first page on every resume, so coming back to this fragment drops any extra
		// pages loaded before.
		buy_Order_evaluate();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onRefresh() {
		buy_Order_evaluate();
	}
	@Override
	public void onLoadMore() {
		getDataLoadMore();
	}
	
	/**
	 * Loads the first page and restarts paging, because mylistCount becomes a copy of just this
	 * page and the next load-more starts after it.
	 */
	private void buy_Order_evaluate() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,webStruts.ORDERALL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp=new ArrayList<>();
						try {
							JSONObject json = new JSONObject(response);
							// The "message" value is read as text and parsed into an array, which
							// works whether the server sends an array or a string holding one.
							JSONArray jsonArr= new JSONArray(json.getString("message"));
							for(int i=0;i<jsonArr.length();i++){
								OrderModel om=new OrderModel();
								JSONObject obj=(JSONObject)jsonArr.get(i);
								om.setUse_name(obj.getString("nickName"));//用户名
								om.setPro_name(obj.getString("name"));//产品名
								om.setHeadpic(obj.getString("headPic"));//头像
								om.setOrder_pic(obj.getString("actPic"));//图片
								om.setOrder_id(obj.getString("orderId"));//订单号
								om.setAddr(obj.getString("phone"));//收货地址
								String price=obj.getString("price");//价格
								String unit=obj.getString("unit");//单位
								// Price and unit are joined into one display string with fixed
								// text between them.
								om.setPro_price(price+"hi贝/"+unit);
								om.setTotal(obj.getString("allMoney"));//订单总价
								om.setCount(obj.getString("num"));//产品数量
								//点评
								om.setDiscuss(obj.getString("charge"));
								om.setRediscuss(obj.getString("recharge"));
								JSONObject date_ObjectCrea=(JSONObject)(obj.get("createDade"));
								// The payload month is shifted by one before display, so 0 shows
								// as 1; hours and minutes are not padded, so a minutes value of 5
								// shows as "5".
								int month=Integer.valueOf(date_ObjectCrea.getString("month"));
								String s=date_ObjectCrea.getString("year")+"-"+String.valueOf(month+1)+"-"+date_ObjectCrea.get("date")+"  "+date_ObjectCrea.get("hours")+":"+date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								listTemp.add(om);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
						mylist=listTemp;
						// A separate copy, so later appends to mylistCount leave the list this
						// adapter is bound to unchanged.
						mylistCount = new ArrayList<OrderModel>(mylist);
						obea=new Order_Buy_Evaluate_Adapt(mylist, v.getContext(),getActivity(),mQueue,imageLoader);
						mylistview.setAdapter(obea);
						mylistview.setSelection(0);
						// Closes the pull header, and the error listener does the same so the
						// header also closes on failure.
						mylistview.stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						mylistview.stopRefresh();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Load more sends the same userId, orderStyle and orderType, so both requests page
				// through one server list and differ only in start.
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "1");
				map.put("orderType", "3");
				map.put("start", String.valueOf(0));
				return map;
			}
		};

		MyApplication.mQueue.add(stringRequest);
	}
	//加载更多的数据
		private void getDataLoadMore() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					webStruts.ORDERALL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							List<OrderModel> listTemp=new ArrayList<>();
							try {
								JSONObject json = new JSONObject(response);
								JSONArray jsonArr= new JSONArray(json.getString("message"));
								for(int i=0;i<jsonArr.length();i++){
									OrderModel om=new OrderModel();
									JSONObject obj=(JSONObject)jsonArr.get(i);
									om.setUse_name(obj.getString("nickName"));//用户名
									om.setPro_name(obj.getString("name"));//产品名
									om.setHeadpic(obj.getString("headPic"));//头像
									om.setOrder_pic(obj.getString("actPic"));//图片
									om.setOrder_id(obj.getString("orderId"));//订单号
									om.setAddr(obj.getString("phone"));//收货地址
									String price=obj.getString("price");//价格
									String unit=obj.getString("unit");//单位
									om.setPro_price(price+"hi贝/"+unit);
									om.setTotal(obj.getString("allMoney"));//订单总价
									om.setCount(obj.getString("num"));//产品数量
									//点评
									om.setDiscuss(obj.getString("charge"));
									om.setRediscuss(obj.getString("recharge"));
									JSONObject date_ObjectCrea=(JSONObject)(obj.get("createDade"));
									int month=Integer.valueOf(date_ObjectCrea.getString("month"));
									String s=date_ObjectCrea.getString("year")+"-"+String.valueOf(month+1)+"-"+date_ObjectCrea.get("date")+"  "+date_ObjectCrea.get("hours")+":"+date_ObjectCrea.get("minutes");
									om.setPro_time(s);
									listTemp.add(om);
								}
							} catch (Exception e) {
							} 
							
						// Only this page goes into mylist; the rows shown so far stay in
						// mylistCount.
						mylist=listTemp;
						  int pos = 0;
						  // With 10 rows already loaded and a new page of 10, pos is 10 and
						  // position 11 is selected. With no rows loaded, pos is the size of
						  // the new page.
						  if (mylistCount.size() > 0) {
							  pos = mylistCount.size();
						  } else {
							  pos = mylist.size();
						  }
						  mylistCount.addAll(mylist);
					      // A new adapter over every accumulated row; the setSelection call below
					      // moves the view past the rows that were already shown.
					      obea=new Order_Buy_Evaluate_Adapt(mylistCount, v.getContext(),getActivity(),mQueue,imageLoader);
					      mylistview.setAdapter(obea);
					      mylistview.setSelection(pos+1);
					      // Closes the footer's loading state, which the error listener also does.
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
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", String.valueOf(MyApplication.user_id));
					map.put("orderStyle", "1");
					map.put("orderType", "3");
					// Read when the request is sent. It counts the rows shown since the last
					// refresh.
					map.put("start", String.valueOf(mylistCount.size()));
					return map;
				}
			};

			MyApplication.mQueue.add(stringRequest);
		}
	

	@Override
	public void onDestroyView() {
		// The queue made for this view stops with it; a new view makes its own.
		mQueue.stop();
		super.onDestroyView();
	}
}
