/*
 * Shows the mall tab: a wallet balance, an auto-playing banner and a grid of commodities, each
 * filled by its own asynchronous path. A background thread posts two drawable ids to the local
 * handler, which inflates one page per id into allListView and starts the banner. onStart fetches
 * the balance on a thread and sends it to mahand, while getDataRefresh posts a Volley request and
 * rebuilds the grid adapter from the JSON reply. The banner handler runs on the main thread only
 * after onCreateView returns, so viewPager and the list created by initViewPager exist by then.
 */
package com.dorritra.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.javis.ab.view.AbOnItemClickListener;
import com.javis.ab.view.AbSlidingPlayView;
import com.dorritra.control.CenterFragmentOntouch;
import com.dorritra.model.Commodity;
import com.dorritra.model.Mall_adapter;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleFragment extends Fragment {
	private AbSlidingPlayView viewPager;
	private ArrayList<View> allListView;
	TextView hi;
	GridView gv;
	List mlist;
	List<Commodity> mycom = new ArrayList<Commodity>();
	View v;
	int yue;
	public static Mall_adapter mallada;
	TextView chongzhi;

	/**
	 * The balance arrives in arg1 as an int and is shown as its decimal string.
	 */
	Handler mahand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			yue = msg.arg1;// 获取钱包余额，并且展示到前台

			hi.setText(String.valueOf(yue));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.mall, null);
		hi = (TextView) v.findViewById(R.id.yue);
		gv = (GridView) v.findViewById(R.id.mall_listView1);
		chongzhi = (TextView) v.findViewById(R.id.chongzhi);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 清除listView默认的点击时候的颜色
		// 添加一个异步线程
		final Handler hand = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(android.os.Message msg) {
				// For the ids sent below, this adds two pages, one per drawable, each stretched to
				// fill with FIT_XY.
				int[] resId = (int[]) msg.obj;
				for (int i = 0; i < resId.length; i++) {
					View view = LayoutInflater.from(v.getContext()).inflate(
							R.layout.pic_item, null);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.pic_item);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageResource(resId[i]);
					allListView.add(view);
				}
				viewPager.addViews(allListView);
				viewPager.startPlay();
				// Taps on banner pages are accepted but do nothing.
				viewPager.setOnItemClickListener(new AbOnItemClickListener() {

					@Override
					public void onClick(int position) {

					}
				});
				// Returning false lets the Handler's own handleMessage run afterwards, which does
				// nothing here.
				return false;
			}
		});
		new Thread() {
			public void run() {
				Message me = new Message();
				me.obj = new int[] { R.drawable.p03, R.drawable.p04 };
				hand.sendMessage(me);
			}
		}.start();

		viewPager = (AbSlidingPlayView) v.findViewById(R.id.viewPager_mall);
		viewPager.setPlayType(1);
		viewPager.setSleepTime(3000);
		initViewPager();
		// 得到数据，构建视图
		getDataRefresh();
		// A single CenterFragmentOntouch instance serves both image views.
		CenterFragmentOntouch touch = new CenterFragmentOntouch(getActivity());
		v.findViewById(R.id.imageView_choose).setOnTouchListener(touch);
		v.findViewById(R.id.imageView_fragmentCircle_superman).setOnTouchListener(touch);
		// 充值按钮
		chongzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), PayDemoActivity.class);
				startActivity(i);
			}
		});
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 开启新的线程，获取余额
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on every start; webStruts.yue is called on this worker thread rather than
				// the main thread, and its int result goes to mahand in arg1.
				yue = webStruts.yue(MyApplication.user_id + "");
				Message m = new Message();
				m.arg1 = yue;
				mahand.sendMessage(m);
			}
		}).start();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initViewPager() {
		// Any earlier page list is cleared and dropped, so each view creation starts with an empty
		// list.
		if (allListView != null) {
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();
	}

	private void getDataRefresh() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.business, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Commodities are appended one by one inside the try, so a parse error
						// stops the loop but keeps those already read; a malformed reply thus
						// yields a partial or empty grid rather than an unchanged one. For
						// example, if the third item lacks "pic2", the grid shows the first two.
						List<Commodity> listTemp = new ArrayList<Commodity>();
						try {
							JSONObject json = new JSONObject(response);
							// "message" is read as a string and parsed again, so this works
							// whether it holds a JSON array or a string containing one.
							JSONArray jsonArr = new JSONArray(
									json.getString("message"));

							for (int i = 0; i < jsonArr.length(); i++) {
								Commodity com = new Commodity();
								JSONObject jso = (JSONObject) jsonArr.get(i);
								com.setId(jso.getString("id"));
								com.setName(jso.getString("name"));
								com.setGoodimg(jso.getString("pic1"));
								com.setPrice(jso.getString("price"));
								com.setGoodimg2(jso.getString("pic2"));
								com.setGoodimg3(jso.getString("pic3"));
								com.setTitle(jso.getString("info"));
								com.setShangjiaLInk(jso
										.getString("merchantLink"));
								com.setShangjianame(jso
										.getString("merchantName"));
								com.setShangjiaphone(jso
										.getString("merchantPhone"));
								com.setShangjiapic(jso.getString("merchantPic"));
								com.setShangjiaservice(jso
										.getString("merchantService"));
								listTemp.add(com);
							}
						} catch (Exception e) {

						}
						mycom = listTemp;
						// 更新适配器
						mallada = new Mall_adapter(mycom, gv.getContext());
						gv.setAdapter(mallada);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		// 将请求提交给服务器

		MyApplication.mQueue.add(stringRequest);
	}
}
