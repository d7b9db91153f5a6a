/*
 * Shows the current user's collection as a pull-to-refresh list. onCreate makes this activity the
 * XListView's listener and fires a first refresh. getDataRefresh and getDataLoadMore post the same
 * request to webStruts.COLLECTION with userId and a start offset, parse the JSON reply into
 * MicroblogModel rows, and rebuild the adapter over mylistCount, the list both paths share.
 * Refresh asks from offset 0 and replaces the list; load-more asks from the current list size and
 * appends, so its offset depends on how many rows earlier replies left in mylistCount. Each path
 * stops its own XListView indicator, on success and on network error alike.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.XListView;
import com.dorritra.model.Collection_Adapt;
import com.dorritra.model.MicroblogModel;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Collection extends Activity implements XListView.IXListViewListener{
	XListView col;
	/**
	 * Static, so the last adapter built by either response is reachable through the class; each
	 * response replaces it with a new one over mylistCount.
	 */
	public static Collection_Adapt adapt;
	List<MicroblogModel> mylist=new ArrayList<MicroblogModel>();
	/**
	 * Rows currently on screen: refresh clears and refills it, load-more appends to it, and its
	 * size is the start offset of the next load-more request.
	 */
	List<MicroblogModel> mylistCount=new ArrayList<MicroblogModel>();
	ImageView back;
	/**
	 * Copied from MyApplication.user_id once in onCreate and sent as userId by both requests.
	 */
	int useid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection);
		col=(XListView)findViewById(R.id.collectionlist);
		back=(ImageView)findViewById(R.id.colback);
	// Turns on the load-more gesture, which reaches onLoadMore below.
	col.setPullLoadEnable(true);
	col.setXListViewListener(this);
		useid=MyApplication.user_id;
		// The first fill runs here, so opening the screen behaves like a pull-down refresh.
		getDataRefresh();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	@Override
	public void onRefresh() {
	getDataRefresh();
	}
	@Override
	public void onLoadMore() {
		getDataLoadMore();
		
	}
	/**
	 * Asks for the first page (start 0) and, on reply, replaces everything in mylistCount with the
	 * parsed rows.
	 */
	private void getDataRefresh() {
		
		
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,webStruts.COLLECTION,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<MicroblogModel> listTemp=new ArrayList<MicroblogModel>();
						try {
							JSONObject json = new JSONObject(response);
							// The message field holds the rows as a JSON array in string form,
							// hence the second parse.
							JSONArray jsonArr=new JSONArray(json.getString("message"));

							//当前服务器的时间（已返回），取此时的年以便求出年龄
							JSONObject dateObjectNow = (JSONObject) json.get("now");
							long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
							// Server time and year are read once per reply and used for every row,
							// so ages and relative times are measured against the server clock,
							// not the device's.
							int now_year=Integer.valueOf(dateObjectNow.getString("year").trim());

							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject temp = (JSONObject) jsonArr.get(i);
								MicroblogModel mic = new MicroblogModel();
								// 名字
								mic.setName(temp.getString("nickName"));
								// 性别
								String sex = temp.getString("sex").trim();
								// An empty sex field falls back to 1; a non-numeric one throws
								// NumberFormatException, which ends the loop through the catch
								// below.
								if(!sex.equalsIgnoreCase(""))
								{
									mic.setSex(Integer.valueOf(sex));
								}
								else
								{
									//默认为1
									mic.setSex(1);
								}
								//发布类型
								String publish_type=temp.getString("publishType").trim();
								mic.setPublishType(publish_type);

								mic.setUserId(temp.getString("userId"));
								// 标题
								mic.setTitle(temp.getString("title"));
								// 头像的路径
								mic.setHead_url(temp.getString("headPic"));
								//语音路径
								mic.setSound(temp.getString("sounds"));
								// 发布动态/寻求助力的id
								mic.setId(temp.getInt("id"));
								mic.setUserId(temp.getString("userId"));
								// 获取生日
								JSONObject birthday = (JSONObject) temp.get("birthday");
								int bir_year=Integer.valueOf(birthday.getString("year").trim());
								// Age is by year only: a birth year 30 below the server year gives
								// "30", whatever the month.
								mic.setAge(String.valueOf(now_year-bir_year));
								// 动态发布时间
								JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
								long time_temp = Long.valueOf(date_ObjectCrea
										.get("time").toString());

								// 当前时间与发布时间的时间差
								long minute = (time_temp1 - time_temp) / 1000 / 60;
								if (minute > 60) {
									long hour = minute / 60 ;
									if (hour > 24) {
										long day = hour / 24;
										mic.setReleasetime(day + "天前");
									} else {
										mic.setReleasetime(hour + "小时前");
									}
								} else {
									mic.setReleasetime(minute + "分钟前");
								}
								// 犒劳酬谢状态
								//1公益
								int pay_type = temp.getInt("payType");
								{
									// 收费金额
									mic.setPrice(temp.getString("price"));
									mic.setUnit(temp.getString("unit"));
									// Only payType 1 marks the item as non-cash; every other
									// value, including 0, sets iscash to true.
									if (pay_type == 1) {
										mic.setIscash(false);// 不爱要钱
									} else {
										mic.setIscash(true);// 爱要钱
									}
								} 
								// 图片的连接
								List<String> list_url = new ArrayList<String>();
								String url1 = temp.getString("pic1").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic2").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic3").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic4").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic5").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic6").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								// 发布者的内容
								mic.setInfo(temp.getString("info"));
								mic.setPictureCount(list_url.size());
								mic.setList_url(list_url);
								mic.setAdress(temp.getString("space"));
								//报名人数
								mic.setPersons(temp.getInt("peopleNum")+"");
								//评论人数
								mic.setComment(temp.getInt("discussNum")+"");
								//打赏人数
								mic.setReward(temp.getInt("dashangNum")+"");
								listTemp.add(mic);
							}

							} catch (Exception e) {
							
							}
						

						
						// Cleared and refilled in place, so the same list object stays both the
						// adapter's data and load-more's offset source. If a row fails to parse,
						// the list holds only the rows built before it.
						mylistCount.clear();
						mylistCount.addAll(listTemp);

						// A new adapter is built every time, and setSelection(0) scrolls back to
						// the top after a refresh.
						adapt=new Collection_Adapt(mylistCount, col.getContext(), Collection.this);
						col.setAdapter(adapt);
						col.setSelection(0);
						// Runs even when parsing failed part way, and on a network error below.
						col.stopRefresh();


					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG",error.getMessage(),error);
						// Only the indicator is stopped; mylistCount and the adapter keep their
						// previous contents.
						col.stopRefresh();

					}
				})

		{ // 这是我们重写的方法，返回你要提交的键值对数据。
			@Override
			protected Map<String, String> getParams()
			throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(useid));
				// Always 0 here, which matches the success path replacing the list rather than
				// appending.
				map.put("start",String.valueOf(0));

				return map;
			};
		};

		// Queued on the shared Volley queue in MyApplication. Volley delivers the listeners above
		// on the main thread, so they may touch col directly.
		MyApplication.mQueue.add(stringRequest);
		
	}
	
	
	
	

	/**
	 * Same request and parsing as getDataRefresh; only the offset and what is done with the parsed
	 * rows differ.
	 */
	private void getDataLoadMore() {
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,webStruts.COLLECTION,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<MicroblogModel> listTemp=new ArrayList<MicroblogModel>();
						try {
							JSONObject json = new JSONObject(response);
							JSONArray jsonArr=new JSONArray(json.getString("message"));

							//当前服务器的时间（已返回），取此时的年以便求出年龄
							JSONObject dateObjectNow = (JSONObject) json.get("now");
							long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
							int now_year=Integer.valueOf(dateObjectNow.getString("year").trim());

							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject temp = (JSONObject) jsonArr.get(i);
								MicroblogModel mic = new MicroblogModel();
								// 名字
								mic.setName(temp.getString("nickName"));
								// 性别
								String sex = temp.getString("sex").trim();
								if(!sex.equalsIgnoreCase(""))
								{
									mic.setSex(Integer.valueOf(sex));
								}
								else
								{
									//默认为1
									mic.setSex(1);
								}
								//发布类型
								String publish_type=temp.getString("publishType").trim();
								mic.setPublishType(publish_type);

								mic.setUserId(temp.getString("userId"));
								// 标题
								mic.setTitle(temp.getString("title"));
								// 头像的路径
								mic.setHead_url(temp.getString("headPic"));
								//语音路径
								mic.setSound(temp.getString("sounds"));
								// 发布动态/寻求助力的id
								mic.setId(temp.getInt("id"));
								mic.setUserId(temp.getString("userId"));
								// 获取生日
								JSONObject birthday = (JSONObject) temp.get("birthday");
								int bir_year=Integer.valueOf(birthday.getString("year").trim());
								mic.setAge(String.valueOf(now_year-bir_year));
								// 动态发布时间
								JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
								long time_temp = Long.valueOf(date_ObjectCrea
										.get("time").toString());

								// 当前时间与发布时间的时间差
								long minute = (time_temp1 - time_temp) / 1000 / 60;
								if (minute > 60) {
									long hour = minute / 60 ;
									if (hour > 24) {
										long day = hour / 24;
										mic.setReleasetime(day + "天前");
									} else {
										mic.setReleasetime(hour + "小时前");
									}
								} else {
									mic.setReleasetime(minute + "分钟前");
								}
								// 犒劳酬谢状态
								//1公益
								int pay_type = temp.getInt("payType");
								{
									// 收费金额
									mic.setPrice(temp.getString("price"));
									mic.setUnit(temp.getString("unit"));
									if (pay_type == 1) {
										mic.setIscash(false);// 不爱要钱
									} else {
										mic.setIscash(true);// 爱要钱
									}
								} 
								// 图片的连接
								List<String> list_url = new ArrayList<String>();
								String url1 = temp.getString("pic1").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic2").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic3").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic4").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic5").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								url1 = temp.getString("pic6").trim();
								if (url1.length() > 0) {
									list_url.add(url1);
								}
								// 发布者的内容
								mic.setInfo(temp.getString("info"));
								mic.setPictureCount(list_url.size());
								mic.setList_url(list_url);
								mic.setAdress(temp.getString("space"));
								//报名人数
								mic.setPersons(temp.getInt("peopleNum")+"");
								//评论人数
								mic.setComment(temp.getInt("discussNum")+"");
								//打赏人数
								mic.setReward(temp.getInt("dashangNum")+"");
								listTemp.add(mic);
							}

						}catch(Exception e){
							
						}
						// Size before appending. For example, 10 rows on screen plus 10 new ones
						// gives pos 10 and selection 11, which keeps the view near the new rows
						// instead of jumping to the top.
						int pos=mylistCount.size();
						mylistCount.addAll(listTemp);
						adapt=new Collection_Adapt(mylistCount, col.getContext(), Collection.this);
						col.setAdapter(adapt);
						col.setSelection(pos+1);
						col.stopLoadMore();
						

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG",error.getMessage(),error);
						// Nothing is appended on error, so the next load-more asks from the same
						// offset again.
						col.stopLoadMore();

					}
				})

		{ // 这是我们重写的方法，返回你要提交的键值对数据。
			@Override
			protected Map<String, String> getParams()
			throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(useid));
				// Read when Volley builds the request body, giving the number of rows already
				// shown; with 20 rows shown, the server is asked to start at 20.
				map.put("start",String.valueOf(mylistCount.size()));

				return map;
			};
		};

		MyApplication.mQueue.add(stringRequest);
	}


}
