/*
 * Fetches search results for the given keyword model and shows them in an XListView that supports
 * pull-to-refresh and load-more. onCreateView and onRefresh call dataAcquire, while onLoadMore
 * records the current row count and calls loadMore. Both requests POST the model's info, type and
 * coordinates, parse the "message" array into MicroblogModel items held in list, and then call
 * setAdapter. dataAcquire replaces listCount with the new items, whereas loadMore appends them and
 * sends start as a paging offset. listCount is the accumulated list that the adapter displays.
 */
package com.dorritra.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.XListView;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.fragmenttag_listview_adapter;
import com.dorritra.model.historyModel;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 微博信息列表呈现模块
 * 
 */

@SuppressLint("ValidFragment")
public class FragmentPaixu extends Fragment implements XListView.IXListViewListener {
	/*
	 * 滚动列表试图
	 */
	XListView mylistview;
	/*
	 * 存放微博信息
	 */
	List<MicroblogModel> list = new ArrayList<MicroblogModel>();
	/*
	 * 存放微博的总信息【添加每顾客户刷新的数据时使用】
	 */
	List<MicroblogModel> listCount = new ArrayList<MicroblogModel>();
	/*
	 * 所有页面通用的数据访问类
	 */
	webStruts webs;
	List<MicroblogModel> list_micRes = null;
	/*
	 * 记录刷新之前的位置
	 */
	int position = 0;
	Handler hand = new Handler(new Handler.Callback() {


		@Override
		public boolean handleMessage(Message msg) {
			// Builds an adapter over list_micRes only when arg1 is 1 and that list has entries;
			// returning false lets the Handler's own handleMessage run as well.
			if (msg.arg1 == 1 && (list_micRes.size() > 0)) {
				fragmenttag_listview_adapter adap = new fragmenttag_listview_adapter(
                        list_micRes,mylistview.getContext(),getActivity());
				mylistview.setAdapter(adap);
			}
			return false;
		}
	});
	/*
	 * 搜索关键词模型
	 */
	historyModel model;

	/**
	 * The model supplies the info, type, lat and lang parameters for every request this fragment
	 * sends.
	 */
	public FragmentPaixu(historyModel model) {
		this.model = model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		View v = inflater.inflate(R.layout.order_list, container, false);
		webs = new webStruts();
		mylistview = (XListView) v.findViewById(R.id.lv);
		mylistview.setPullLoadEnable(true);
		// 首先注册这个接口
		mylistview.setXListViewListener(this);
		// The listener is registered before the first request, so later pull gestures reach
		// onRefresh and onLoadMore; the response arrives asynchronously through the Volley queue.
		dataAcquire();

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/*
	 * 获取微博数据信息 的方法
	 */
	private void dataAcquire() {
		// list only buffers the current response; listCount holds what is displayed.
		list.clear();
		StringRequest stringRequest = new StringRequest(Method.POST,
				webStruts.SouSuo, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Any parse error silently ends the loop; items added before the failure
						// stay in list and are still shown.
						try {

							// 解析json数据，同时获取服务的时间（yyyy，mm,dd,hh,mm,ss，毫秒）
							JSONObject json = new JSONObject(response);
							// The "message" field is read as a string and parsed again as a JSON
							// array.
							JSONArray jsonArr = new JSONArray(json
									.getString("message"));
							JSONObject dateObjectNow = (JSONObject) json
									.get("now");
							/*
							 * 获取服务器当前的时间
							 */
							long time_temp1 = Long.valueOf(dateObjectNow.get(
									"time").toString());
							// The server's year, not the device's, is used to derive ages below.
							int now_year = Integer.valueOf(dateObjectNow
									.getString("year").trim());
							for (int i = 0; i < jsonArr.length(); i++) {

								JSONObject temp = (JSONObject) jsonArr.get(i);
								MicroblogModel mic = new MicroblogModel();
								mic.setName(temp.getString("nickName"));

								// 获取用户的性别 在设置
								String sex = temp.getString("sex").trim();
								// An empty sex field defaults to 1.
								if (!sex.equalsIgnoreCase("")) {
									mic.setSex(Integer.valueOf(sex));
								} else {
									mic.setSex(1);
								}
								mic.setId(temp.getInt("id"));
								mic.setSound(temp.getString("sounds"));
								mic.setTitle(temp.getString("title"));
								mic.setHead_url(temp.getString("headPic"));
								mic.setPublishType(temp
										.getString("publishType").trim());
								mic.setId(temp.getInt("id"));
								mic.setUserId(temp.getString("userId"));

								JSONObject birthday = (JSONObject) temp
										.get("birthday");
								int bir_year = Integer.valueOf(birthday
										.getString("year").trim());
								// Age is the difference of the two year fields only, so month and
								// day are ignored; a gap of 30 in the years gives "30".
								mic.setAge(String.valueOf(now_year - bir_year));

								/*
								 * 微博发布时间的逻辑 处理
								 */
								JSONObject date_ObjectCrea = (JSONObject) temp
										.get("createDate");
								long time_temp = Long.valueOf(date_ObjectCrea
										.get("time").toString());
								// Whole minutes between the server time and the creation time. A
								// difference of 7,200,000 ms gives 120 minutes, which is over 60,
								// so 2 hours and "2小时前". A difference of 90,000,000 ms gives 1500
								// minutes and 25 hours, which is over 24, so "1天前". Exactly 60
								// minutes stays "60分钟前".
								long minute = (time_temp1 - time_temp) / 1000
										/ 60;
								if (minute > 60) {
									long hour = minute / 60;
									if (hour > 24) {
										long day = hour / 24;
										mic.setReleasetime(day + "天前");
									} else {
										mic.setReleasetime(hour + "小时前");
									}
								} else {
									mic.setReleasetime(minute + "分钟前");
								}
								int pay_type = temp.getInt("payType");
								mic.setUnit(temp.getString("unit"));
								mic.setPrice(temp.getString("price"));
								// A payType of 1 marks the item as not cash; any other value marks
								// it as cash.
								if (pay_type == 1) {
									mic.setIscash(false);

								} else {
									mic.setIscash(true);
								}
								// 其中“pictureCount”字段是有最终这个参决定的
								List<String> list_url = new ArrayList<String>();
								// Blank pic1 to pic3 entries are skipped, so the picture count is
								// the number kept, from 0 to 3.
								String url1 = temp.getString("pic1").trim();
								if (url1.length() > 0)
									list_url.add(url1);
								String url2 = temp.getString("pic2").trim();
								if (url2.length() > 0)
									list_url.add(url2);
								String url3 = temp.getString("pic3").trim();
								if (url3.length() > 0)
									list_url.add(url3);

								mic.setInfo(temp.getString("info"));
								mic.setPictureCount(list_url.size());
								mic.setList_url(list_url);
								mic.setAdress(temp.getString("space"));
								mic.setPersons(temp.getInt("peopleNum") + "");
								mic.setComment(temp.getInt("discussNum") + "");
								mic.setReward(temp.getInt("dashangNum") + "");
								list.add(mic);
							}
							
						} catch (Exception e) {
						}
						// 数据确定加载完直接停止刷新状态
						mylistview.stopRefresh();
						
						// 清空中间数据
						listCount.clear();
						// set完成后立即添加临时的数据到列表中为之后的刷新做准备
						if (list.size() > 0) {
							// A refresh resets the accumulated list to this first page, which also
							// resets the next load-more offset.
							listCount.addAll(list);
						}
						
						// Runs even when nothing was parsed, which replaces the view with an empty
						// list.
						setAdapter();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error only the refresh indicator stops; the displayed list
						// is left unchanged.
						mylistview.stopRefresh();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
	
				map.put("info", model.getInfo());
				map.put("type", model.getType());
				map.put("lat",
						String.valueOf(model.getLat()));
				map.put("lang",
						String.valueOf(model.getLang()));

				// When the latitude renders as the text "null", both coordinates are sent as 0.0.
				if (map.get("lat").equals("null")) {
					map.put("lat", "0.0");
					map.put("lang", "0.0");
				}
				return map;
			}
		};
		// The request goes onto the application-wide queue; callbacks run later, so list is filled
		// only after this method returns.
		MyApplication.mQueue.add(stringRequest);
	}

	/**
	 * Creates a fresh adapter over listCount each time, which resets the scroll position; loadMore
	 * restores it afterwards.
	 */
	public void setAdapter() {
        fragmenttag_listview_adapter adap = new fragmenttag_listview_adapter(
                listCount,mylistview.getContext(),getActivity());
        mylistview.setAdapter(adap);
	}

	private void loadMore() {
		// Clearing list here means only the new page gets appended to listCount.
		list.clear();
		StringRequest stringRequest = new StringRequest(Method.POST,
				webStruts.SouSuo, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// 解析json数据，同时获取服务的时间（yyyy，mm,dd,hh,mm,ss，毫秒）
							JSONObject json = new JSONObject(response);
							JSONArray jsonArr = new JSONArray(json
									.getString("message"));
							JSONObject dateObjectNow = (JSONObject) json
									.get("now");
							/*
							 * 获取服务器当前的时间
							 */
							long time_temp1 = Long.valueOf(dateObjectNow.get(
									"time").toString());
							int now_year = Integer.valueOf(dateObjectNow
									.getString("year").trim());
							for (int i = 0; i < jsonArr.length(); i++) {

								JSONObject temp = (JSONObject) jsonArr.get(i);
								MicroblogModel mic = new MicroblogModel();
								mic.setName(temp.getString("nickName"));

								// 获取用户的性别 在设置
								String sex = temp.getString("sex").trim();
								if (!sex.equalsIgnoreCase("")) {
									mic.setSex(Integer.valueOf(sex));
								} else {
									mic.setSex(1);
								}
								mic.setId(temp.getInt("id"));
								mic.setSound(temp.getString("sounds"));
								mic.setTitle(temp.getString("title"));
								mic.setHead_url(temp.getString("headPic"));
								mic.setPublishType(temp
										.getString("publishType").trim());
								mic.setId(temp.getInt("id"));
								mic.setUserId(temp.getString("userId"));

								JSONObject birthday = (JSONObject) temp
										.get("birthday");
								int bir_year = Integer.valueOf(birthday
										.getString("year").trim());

								mic.setAge(String.valueOf(now_year - bir_year));

								/*
								 * 微博发布时间的逻辑 处理
								 */
								JSONObject date_ObjectCrea = (JSONObject) temp
										.get("createDate");
								long time_temp = Long.valueOf(date_ObjectCrea
										.get("time").toString());
								long minute = (time_temp1 - time_temp) / 1000
										/ 60;
								if (minute > 60) {
									long hour = minute / 60;
									if (hour > 24) {
										long day = hour / 24;
										mic.setReleasetime(day + "天前");
									} else {
										mic.setReleasetime(hour + "小时前");
									}
								} else {
									mic.setReleasetime(minute + "分钟前");
								}
								int pay_type = temp.getInt("payType");
								mic.setUnit(temp.getString("unit"));
								mic.setPrice(temp.getString("price"));
								if (pay_type == 1) {
									mic.setIscash(false);

								} else {
									mic.setIscash(true);
								}
								// 其中“pictureCount”字段是有最终这个参决定的
								List<String> list_url = new ArrayList<>();
								String url1 = temp.getString("pic1").trim();
								if (url1.length() > 0)
									list_url.add(url1);
								String url2 = temp.getString("pic2").trim();
								if (url2.length() > 0)
									list_url.add(url2);
								String url3 = temp.getString("pic3").trim();
								if (url3.length() > 0)
									list_url.add(url3);

								mic.setInfo(temp.getString("info"));
								mic.setPictureCount(list_url.size());
								mic.setList_url(list_url);
								mic.setAdress(temp.getString("space"));
								mic.setPersons(temp.getInt("peopleNum") + "");
								mic.setComment(temp.getInt("discussNum") + "");
								mic.setReward(temp.getInt("dashangNum") + "");
								list.add(mic);
							}
						} catch (Exception e) {
						}
						if (list.size() > 0) {
							// The new page is appended after the rows already shown, with no
							// duplicate check.
							listCount.addAll(list);
						}
						setAdapter();
						// position was set to the old row count in onLoadMore, so this scrolls to
						// the first newly added row. With 20 rows held and 10 loaded, it selects
						// index 20.
						mylistview.setSelection(position);
						mylistview.stopLoadMore();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mylistview.stopLoadMore();
						// The error text is passed as the log tag.
						Log.v(error.toString(), "@@@@@@@@@@@@@@@@@2");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// 制作post请求添加数据使用
				map.put("start", listCount.size() + "");
				map.put("info", model.getInfo());
				map.put("type", model.getType());
				map.put("lat",
						String.valueOf(model.getLat()));
				map.put("lang",
						String.valueOf(model.getLang()));

				if (map.get("lat").equals("null")) {
					map.put("lat", "0.0");
					map.put("lang", "0.0");
				}
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);
	}

	@Override
	public void onRefresh() {
		// A refresh reloads from the first page and discards accumulated rows once the response
		// arrives.
		dataAcquire();
	}

	@Override
	public void onLoadMore() {
		// The count must be recorded before loadMore, because its response grows listCount.
		position = listCount.size();
		loadMore();
	}

}
