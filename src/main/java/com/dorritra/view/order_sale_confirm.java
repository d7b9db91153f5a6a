/*
 * Shows a pull-to-refresh, load-more list of orders fetched by POST from webStruts.ORDERALL for
 * MyApplication.user_id, with orderStyle and orderType both "2". onStart and onRefresh call
 * buy_Sale_confirm, which asks for rows from offset 0 and replaces the list. onLoadMore calls
 * getDataLoadMore, which asks from offset mylistCount.size() and appends. Both parse the same JSON
 * shape into OrderModel rows, set a new Order_Sale_Confirm_Adapt on the XListView and close its
 * header or footer. The queue and image loader made in onCreateView go to each adapter, while the
 * list requests go through MyApplication.mQueue.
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
import com.dorritra.model.Order_Sale_Confirm_Adapt;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class order_sale_confirm extends Fragment implements IXListViewListener{

	View v;
	XListView mylistview;
	/**
	 * Rows of the latest response; after a refresh this is the list the adapter shows.
	 */
	List<OrderModel> mylist = new ArrayList<OrderModel>();
	Order_Sale_Confirm_Adapt osca;
	/**
	 * Made per view in onCreateView and stopped in onDestroyView; it serves the image loader and
	 * the adapters, not the list requests.
	 */
	RequestQueue mQueue;
	ImageLoader imageLoader;
	/**
	 * Holds the rows shown since the last refresh. Its size is the "start" offset sent with the
	 * next load-more request.
	 */
	List<OrderModel> mylistCount = new ArrayList<OrderModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.order_list, container, false);
		mQueue = Volley.newRequestQueue(v.getContext());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		mylistview = (XListView) v.findViewById(R.id.lv);
		// Turns on the pull-up footer so onLoadMore can fire; this fragment handles both refresh
		// and load-more callbacks.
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
		// Runs each time the fragment starts, so coming back to it drops any pages added by
		// load-more.
		buy_Sale_confirm();
	}

	@Override
	public void onRefresh() {
		buy_Sale_confirm();
	}

	@Override
	public void onLoadMore() {
		getDataLoadMore();
	}

	private void buy_Sale_confirm() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.ORDERALL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<OrderModel> listTemp = new ArrayList<OrderModel>();
						try {
							// The "message" value is read as text and parsed again as an array, so
							// it works whether the server sends an array or a string holding one.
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
								// The "phone" value is kept through setAddr.
								om.setAddr(obj.getString("phone"));
								String price = obj.getString("price");
								String unit = obj.getString("unit");
								// A price of "5" with unit "kg" becomes "5hi贝/kg".
								om.setPro_price(price + "hi贝/" + unit);
								om.setTotal(obj.getString("allMoney"));
								om.setCount(obj.getString("num"));

								JSONObject date_ObjectCrea = (JSONObject) obj
										.get("createDade");
								// Builds "year-month-date  hours:minutes" with two spaces before
								// the time. The month is shown one higher than sent, so a "month"
								// of 4 prints as 5. No part is zero-padded, so 7 minutes prints as
								// 7.
								String s = date_ObjectCrea.getString("year")
										+ "-"
										+ String.valueOf(Integer
												.valueOf(date_ObjectCrea
														.getString("month")) + 1)
										+ "-" + date_ObjectCrea.get("date")
										+ "  " + date_ObjectCrea.get("hours")
										+ ":" + date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								listTemp.add(om);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Each refresh builds a new adapter over the fresh page and replaces what
						// was shown; mylistCount restarts from this page.
						mylist = listTemp;
						mylistCount = new ArrayList<OrderModel>(mylist);
						osca = new Order_Sale_Confirm_Adapt(
								mylist, v.getContext(), getActivity(), mQueue,
								imageLoader);
						mylistview.setAdapter(osca);
						// Goes back to the first row and closes the pull-down header.
						mylistview.setSelection(0);
						mylistview.stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// Only the header is closed; the rows on screen stay as they were.
						mylistview.stopRefresh();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "2");
				map.put("orderType", "2");
				// A refresh always asks from the first row.
				map.put("start", String.valueOf(0));
				return map;
			}

		};
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * Fetches the page that follows the rows already gathered and adds it to them.
	 */
	private void getDataLoadMore() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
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
								String s = date_ObjectCrea.getString("year")
										+ "-"
										+ String.valueOf(Integer
												.valueOf(date_ObjectCrea
														.getString("month")) + 1)
										+ "-" + date_ObjectCrea.get("date")
										+ "  " + date_ObjectCrea.get("hours")
										+ ":" + date_ObjectCrea.get("minutes");
								om.setPro_time(s);
								listTemp.add(om);
							}
						} catch (Exception e) {
						}
						mylist = listTemp;
						// With 10 rows already gathered and 10 new ones, the selection goes to row
						// 11. With nothing gathered yet, it is the new page size plus one.
						int pos;
						if (mylistCount.size() > 0) {
							pos = mylistCount.size();
						} else {
							pos = mylist.size();
						}
						// The adapter below holds mylistCount itself, so the next request's start
						// grows by this page's size.
						mylistCount.addAll(mylist);
						osca = new Order_Sale_Confirm_Adapt(
								mylistCount, v.getContext(), getActivity(), mQueue,
								imageLoader);
						mylistview.setAdapter(osca);
						mylistview.setSelection(pos + 1);
						mylistview.stopLoadMore();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						// Nothing is appended and start stays the same, so the next pull asks for
						// the same offset again.
						mylistview.stopLoadMore();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(MyApplication.user_id));
				map.put("orderStyle", "2");
				map.put("orderType", "2");
				// Read when the body is built, so it equals the number of rows gathered at that
				// moment.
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
