/*
 * Shows the current user's orders as a paged list, filled from the server by POST requests to
 * webStruts.ORDERALL. Each resume and each pull-down refresh calls buy_Order_all, which asks from
 * offset 0 and replaces both lists. Each pull-up calls getDataLoadMore, which asks from offset
 * mylistCount.size() and appends the new page. mylistCount is the running total that decides the
 * next offset, and mylist is only the latest page. Every response builds a new adapter over the
 * right list, while the requests themselves go through the app-wide MyApplication.mQueue.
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
import com.dorritra.model.OrderModel;
import com.dorritra.model.Order_buy_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order_all_buy extends Fragment implements XListView.IXListViewListener{

	View v;
	XListView mylistview;
	Order_buy_Adapt adapt;
	/**
	 * Latest page only: each response overwrites it with the rows parsed from that response.
	 */
	List<OrderModel> mylist = new ArrayList<OrderModel>();
	/**
	 * Every row shown so far; its size is the start offset sent by the next load-more request.
	 */
	List<OrderModel> mylistCount = new ArrayList<OrderModel>();
	/**
	 * Per-view queue handed to the image loader and the adapter; the order requests use
	 * MyApplication.mQueue instead.
	 */
	RequestQueue mQueue;
	ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.order_list, container, false);
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue,
				new BitmapCache());

		// Pull-up is switched on here, and this fragment is the listener, so onRefresh and
		// onLoadMore below handle both gestures.
		mylistview = (XListView) v.findViewById(R.id.lv);
		// 启用上拉加载更多
		mylistview.setPullLoadEnable(true);
		// 设定下拉刷新监听器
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

		// Runs on every resume, so coming back to this screen reloads the first page and drops any
		// pages loaded before.
		buy_Order_all();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private void buy_Order_all() {
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				webStruts.ORDERALL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Rows go into a fresh list, so if parsing throws partway, the rows before
						// the bad entry are still shown.
						List<OrderModel> listTemp = new ArrayList<OrderModel>();

						try {
							JSONObject json = new JSONObject(response);
							// The order array arrives as a JSON string under "message", so it is
							// parsed a second time.
							JSONArray jsonArr = new JSONArray(json
									.getString("message"));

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

								JSONObject date_ObjectCrea = (JSONObject) obj
										.get("createDade");

								// 月份从0开始
								int month = Integer.valueOf(date_ObjectCrea
										.getString("month")) + 1;
								String s = (date_ObjectCrea.getString("year"))
										+ "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  "
										+ date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								om.setDiscuss(obj.getString("charge"));
								om.setRediscuss(obj.getString("recharge"));
								listTemp.add(om);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mylist = listTemp;
						// A copy, not the same list, so later load-more appends never change the
						// list behind the first page's adapter.
						mylistCount = new ArrayList<OrderModel>(mylist);

						adapt = new Order_buy_Adapt(mylist, v.getContext(),
								getActivity(), mQueue, imageLoader);

						mylistview.setAdapter(adapt);
						// Jumps back to the top, since the list now starts again at the first
						// page.
						mylistview.setSelection(0);
						mylistview.stopRefresh();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// Ends the refresh indicator even on failure; the rows already shown stay.
						mylistview.stopRefresh();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "1");
				map.put("orderType", "4");
				// Always 0, because a refresh asks for the first page again.
				int startIndex = 0;
				map.put("start", String.valueOf(startIndex));
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);

	}

	private void getDataLoadMore() {
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				webStruts.ORDERALL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp = new ArrayList<OrderModel>();

						try {
							JSONObject json = new JSONObject(response);
							JSONArray jsonArr = new JSONArray(json
									.getString("message"));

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

								JSONObject date_ObjectCrea = (JSONObject) obj
										.get("createDade");

								// 月份从0开始
								int month = Integer.valueOf(date_ObjectCrea
										.getString("month")) + 1;
								String s = (date_ObjectCrea.getString("year"))
										+ "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  "
										+ date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								om.setDiscuss(obj.getString("charge"));
								om.setRediscuss(obj.getString("recharge"));
								listTemp.add(om);
							}
						} catch (Exception e) {
						}

						// Chooses where to scroll after appending: with 10 rows already held and
						// 10 new ones, pos is 10 and the selection becomes 11; with none held, pos
						// is the new page's size.
						int pos = 0;
						mylist = listTemp;
						if (mylistCount.size() > 0) {
							pos = mylistCount.size();
						} else {
							pos = mylist.size();
						}
						// Appends rather than replaces, so the adapter below gets old and new rows
						// together.
						mylistCount.addAll(mylist);

						adapt = new Order_buy_Adapt(mylistCount,
								v.getContext(), getActivity(), mQueue,
								imageLoader);
						mylistview.setAdapter(adapt);
						mylistview.setSelection(pos + 1);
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
				map.put("orderType", "4");
				// Read when Volley builds the request body, so the offset equals the rows held at
				// that moment, for example 20 after two pages of 10.
				int startIndex = mylistCount.size();
				map.put("start", String.valueOf(startIndex));
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * 下拉刷新，加载完成后调用stopRefresh();
	 */
	@Override
	public void onRefresh() {
		buy_Order_all();
	}

	@Override
	public void onLoadMore() {
		// Pull-up gesture; the list calls back here and stopLoadMore ends its indicator in either
		// response path.
		getDataLoadMore();
	}

	@Override
	public void onDestroyView() {
		// The queue made for this view stops with it; a new view makes its own.
		mQueue.stop();
		super.onDestroyView();
	}
}
