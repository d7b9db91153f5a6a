/*
 * Shows the current user's orders from webStruts.ORDERALL with a different orderStyle and
 * orderType pair, reloading each time the fragment starts and on pull, and appending pages on load
 * more. A refresh posts start 0, keeps the page in mylist, copies it into mylistCount and binds a
 * new adapter to mylist. Load more posts mylistCount's size as start, appends the page and binds a
 * new adapter to the whole accumulated list. The list requests go through MyApplication.mQueue,
 * while the per-view mQueue and imageLoader serve the adapter and are stopped in onDestroyView.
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
import com.dorritra.model.Order_Sale_Accept_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class order_sale_accept extends Fragment implements IXListViewListener {

	XListView mylistview;
	/**
	 * Each response replaces this with a new adapter.
	 */
	Order_Sale_Accept_Adapt osaa;
	View v;
	RequestQueue mQueue;
	ImageLoader imageLoader;
	/**
	 * Holds only the latest parsed page.
	 */
	List<OrderModel> mylist=new ArrayList<>();
	/**
	 * Accumulates the pages shown since the last refresh. Its size becomes the next "start" value.
	 */
	List<OrderModel> mylistCount=new ArrayList<>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.order_list, container, false);
		// One queue per view, handed with the ImageLoader to every adapter; the list requests
		// below go to MyApplication.mQueue instead.
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		mylistview=(XListView) v.findViewById(R.id.lv);
		mylistview.setPullLoadEnable(true);
		mylistview.setXListViewListener(this);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
		// The first page loads on start, not on resume, so a pause followed by a resume does not
		// reload the list.
		buy_Sale_accept();
	}
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onRefresh() {
		buy_Sale_accept();
	}
	@Override
	public void onLoadMore() {
		getDataLoadMore();
	}
	
	/**
	 * Loads the first page and restarts paging, because mylistCount is reset to a copy of this
	 * page.
	 */
	private void buy_Sale_accept() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,webStruts.ORDERALL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp=new ArrayList<>();
						try {
							JSONObject json = new JSONObject(response);
							// The "message" value is read as text and parsed again, so either an
							// array or a string holding one is accepted.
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
								// Every row needs all of the keys read above plus this
								// creation-time object, or the loop stops.
								JSONObject date_ObjectCrea=(JSONObject)(obj.get("createDade"));
								// The month is shifted by one, so a payload month of 0 shows as 1;
								// other parts are not zero-padded.
								int month=Integer.valueOf(date_ObjectCrea.getString("month"));
								String s=date_ObjectCrea.getString("year")+"-"+String.valueOf(month+1)+"-"+date_ObjectCrea.get("date")+"  "+date_ObjectCrea.get("hours")+":"+date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								listTemp.add(om);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
						mylist=listTemp;
						// A separate copy, so appends during load more leave mylist and its
						// adapter unchanged.
						mylistCount = new ArrayList<OrderModel>(mylist);
						osaa=new Order_Sale_Accept_Adapt(mylist, v.getContext(),getActivity(),mQueue,imageLoader);
						mylistview.setAdapter(osaa);
						mylistview.setSelection(0);
						mylistview.stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// Closes the pull header on failure, just as a success does.
						mylistview.stopRefresh();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				// Load more sends the same userId, orderStyle and orderType, so start is the only
				// value that differs between the two requests.
				map.put("orderStyle", "2");
				map.put("orderType", "1");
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
									JSONObject date_ObjectCrea=(JSONObject)(obj.get("createDade"));
									int month=Integer.valueOf(date_ObjectCrea.getString("month"));
									String s=date_ObjectCrea.getString("year")+"-"+String.valueOf(month+1)+"-"+date_ObjectCrea.get("date")+"  "+date_ObjectCrea.get("hours")+":"+date_ObjectCrea.get("minutes");
									om.setPro_time(s);
									listTemp.add(om);
								}
							} catch (Exception e) {
							} 
							
							mylist=listTemp;
							  int pos = 0;
							  // With 20 rows already shown and a new page of 10, pos is 20 and
							  // setSelection(21) is called; with no rows shown, pos is the size of
							  // the new page.
							  if (mylistCount.size() > 0) {
								  pos = mylistCount.size();
							  } else {
								  pos = mylist.size();
							  }
							  mylistCount.addAll(mylist);
							  // A new adapter over all accumulated rows, rebound on every
							  // load-more.
							  osaa=new Order_Sale_Accept_Adapt(mylistCount, v.getContext(),getActivity(),mQueue,imageLoader);
						      mylistview.setAdapter(osaa);
						      mylistview.setSelection(pos+1);
						      // Closes the footer's loading state, which the error listener also
						      // does.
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
					map.put("orderStyle", "2");
					map.put("orderType", "1");
					// Evaluated at send time from the rows shown since the last refresh.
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
