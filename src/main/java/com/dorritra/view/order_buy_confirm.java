/*
 * Shows a paged list of orders fetched by POST from webStruts.ORDERALL with orderStyle 1 and
 * orderType 2 for the current MyApplication.user_id. Resume and pull-down refresh both ask for
 * offset 0 and rebuild the adapter from that single page. Pull-up load-more asks from the size of
 * mylistCount, appends the new page to it and rebuilds the adapter over the whole list. Both paths
 * parse the same order fields and always end the XListView's header or footer state, whether the
 * request succeeds or fails. The list requests run on the application-wide queue, while the
 * fragment's own queue is given to the ImageLoader and the adapters.
 */
package com.dorritra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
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
import com.dorritra.model.Order_Buy_Confirm_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部确认界面类
 *
 */
public class order_buy_confirm extends Fragment implements XListView.IXListViewListener {

	View v;
	/**
	 * Made fresh in onCreateView; list requests go to MyApplication.mQueue instead, so this queue
	 * serves only image loading and the adapters.
	 */
	RequestQueue mQueue;
	ImageLoader imageLoader;

	XListView mylistview;
	Order_Buy_Confirm_Adapt obca;// 购买者接单界面中，已完成适配器

	/**
	 * mylist holds only the latest page. mylistCount collects the pages shown since the last
	 * refresh, and its size is the start offset of the next page.
	 */
	List<OrderModel> mylist = new ArrayList<OrderModel>();
	List<OrderModel> mylistCount = new ArrayList<OrderModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Held in v because the response callbacks need v.getContext() to build each adapter.
		v = inflater.inflate(R.layout.order_list, container, false);
		// --------------------------Volley--------------------------
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		// --------------------------Listview--------------------------

		mylistview = (XListView) v.findViewById(R.id.lv);
		// Enables the pull-up footer; with the listener set next, both gestures call back into
		// onRefresh and onLoadMore.
		mylistview.setPullLoadEnable(true);
		mylistview.setXListViewListener(this);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads the first page, so pages loaded before leaving the screen are
		// discarded.
		buy_Order_confirm();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		buy_Order_confirm();

	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		getDataLoadMore();
	}

	/**
	 * Same request as the accepted list except orderType is 2. It replaces the adapter and sets
	 * mylistCount to this page.
	 */
	private void buy_Order_confirm() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				webStruts.ORDERALL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp = new ArrayList<OrderModel>();
						try {
							JSONObject json = new JSONObject(response);
							// The array comes as a string inside "message" and is parsed a second
							// time; a missing key or malformed text falls into the catch.
							JSONArray jsonArr = new JSONArray(
									json.getString("message"));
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
								// The label is price, a fixed currency word, a slash and unit,
								// e.g. "3" and "kg" become "3hi贝/kg".
								om.setPro_price(price + "hi贝/" + unit);
								om.setTotal(obj.getString("allMoney"));
								om.setCount(obj.getString("num"));

								JSONObject date_ObjectCrea = (JSONObject) obj
										.get("createDade");
								// One is added to the month, so "0" shows as 1; fields are joined
								// as year-month-date, two spaces, hours:minutes without zero
								// padding, so 7 minutes prints ":7".
								int month = Integer.valueOf(date_ObjectCrea
										.getString("month")) + 1;
								String s = date_ObjectCrea.getString("year")
										+ "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  "
										+ date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								listTemp.add(om);

							}
						} catch (Exception e) {
							// The loop stops at the first bad entry, but entries already parsed
							// remain in listTemp and are displayed.
							e.printStackTrace();
						}
						mylist = listTemp;
						// A separate copy, so appending to mylistCount later leaves the list held
						// by this adapter unchanged.
						mylistCount = new ArrayList<OrderModel>(mylist);
						obca = new Order_Buy_Confirm_Adapt(mylist, v.getContext(),
								getActivity(), mQueue, imageLoader);
						mylistview.setAdapter(obca);
						// Returns to the top and closes the pull-down header.
						mylistview.setSelection(0);
						mylistview.stopRefresh();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// Closes the header only; whatever rows were shown remain.
						mylistview.stopRefresh();

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "1");
				map.put("orderType", "2");
				// The first page always starts at row 0.
				map.put("start", String.valueOf(0));

				return map;
			}
		};
		// The application-wide queue is used, so the stop in onDestroyView does not cancel this
		// request.
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * Requests the rows after those already held and shows all pages since the last refresh
	 * through a new adapter over mylistCount.
	 */
	private void getDataLoadMore() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				webStruts.ORDERALL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						List<OrderModel> listTemp = new ArrayList<OrderModel>();

						try {
							JSONObject json = new JSONObject(response);
							JSONArray jsonArr = new JSONArray(
									json.getString("message"));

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
								int month = Integer.valueOf(date_ObjectCrea
										.getString("month")) + 1;
								String s = date_ObjectCrea.getString("year")
										+ "-" + String.valueOf(month) + "-"
										+ date_ObjectCrea.get("date") + "  "
										+ date_ObjectCrea.get("hours") + ":"
										+ date_ObjectCrea.get("minutes");
								om.setPro_time(s);

								listTemp.add(om);

							}
						} catch (Exception e) {
						}
						// Parse errors are swallowed by the empty catch; any rows read before the
						// error are still appended.
						mylist = listTemp;
						int pos;
						// pos marks where the new rows begin: 10 held plus 10 new gives pos 10 and
						// selection 11; with none held it is the new page's size.
						if (mylistCount.size() > 0) {
							pos = mylistCount.size();
						} else {
							pos = mylist.size();
						}
						mylistCount.addAll(mylist);

						// The old adapter is replaced by one over the full accumulated list.
						obca = new Order_Buy_Confirm_Adapt(mylistCount, v.getContext(),
								getActivity(), mQueue, imageLoader);
						mylistview.setAdapter(obca);

						mylistview.setSelection(pos + 1);
						mylistview.stopLoadMore();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// The footer closes and mylistCount stays unchanged, so another pull
						// repeats the same offset.
						mylistview.stopLoadMore();

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "1");
				map.put("orderType", "2");
				// The offset equals the rows held, e.g. 30 after three pages of 10, so the
				// server's ordering must stay stable for pages not to repeat or skip.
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
