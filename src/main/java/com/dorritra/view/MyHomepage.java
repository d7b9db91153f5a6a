/*
 * Shows one user's homepage. A worker thread loads the header (nickname, head image and labels)
 * with webStruts.myHomeRes, while loadPosts reads the post list and the follow state with one
 * Volley POST. Worker threads never touch views: they go through send, which wraps a result in a
 * Message for the main-thread handler, keyed by HOME, FOCUS, UNFOCUS or LIKE. isFocus is shared by
 * both paths: loadPosts sets it from the server, and the handler changes it only after a follow or
 * unfollow reply of 1. On one's own page (mine) the follow and like buttons are hidden, and the
 * adapter gets mine as well.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.Broadcast;
import com.dorritra.control.popLogin;
import com.dorritra.model.HomePageDataModel;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.MyhomeListAdapter;
import com.dorritra.model.MylabelGridviewAdapter;
import com.dorritra.utils.webStruts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页：头像、昵称、标签、关注/取消关注、点赞，以及他发布的活动（自己的主页可删除）
 */
public class MyHomepage extends Activity {
	/**
	 * Static, so it holds the adapter of the most recently created homepage and can be reached
	 * without an instance of this activity.
	 */
	public static MyhomeListAdapter myhAdapter;
	String userId;
	/**
	 * True only when the intent extra "mine" is exactly "1"; a missing extra counts as someone
	 * else's page.
	 */
	boolean mine;
	/**
	 * Starts false until loadPosts answers, so a tap on the follow button before then sends a
	 * follow, not an unfollow.
	 */
	boolean isFocus;
	TextView tvFocus;
	ImageView head;
	TextView tvName;
	GridView gvLabel;
	ListView lv;
	/**
	 * This is the same list object myhAdapter was built with: loadPosts clears and refills it and
	 * then calls notifyDataSetChanged. Assigning a new list here would leave the adapter showing
	 * the old one.
	 */
	List<MicroblogModel> list = new ArrayList<MicroblogModel>();

	/**
	 * Codes for Message.what. HOME carries the header model in obj; the other three carry the
	 * server's status code in arg1.
	 */
	private static final int HOME = 1, FOCUS = 2, UNFOCUS = 3, LIKE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_homepage);
		userId = getIntent().getStringExtra("userId");
		mine = "1".equals(getIntent().getStringExtra("mine"));
		head = (ImageView) findViewById(R.id.user_homepage_head);
		tvName = (TextView) findViewById(R.id.user_homepage_name);
		gvLabel = (GridView) findViewById(R.id.user_homepage_labels);
		tvFocus = (TextView) findViewById(R.id.user_homepage_focus);
		TextView tvLike = (TextView) findViewById(R.id.user_homepage_like);
		lv = (ListView) findViewById(R.id.user_homepage_list);
		myhAdapter = new MyhomeListAdapter(list, this, this, mine);
		lv.setAdapter(myhAdapter);
		if (mine) {
			tvFocus.setVisibility(View.GONE);
			tvLike.setVisibility(View.GONE);
		}
		findViewById(R.id.user_homepage_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.isLogin) {// 没登录时弹出登录提示
					new popLogin(MyHomepage.this, MyHomepage.this).showPopupWindow(v);
					return;
				}
				// The network call runs off the main thread. Whether it unfollows or follows
				// depends on isFocus as it is when the thread runs.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String me = MyApplication.user_id + "";
						if (isFocus) {
							send(UNFOCUS, new webStruts().NoHomeAttention(me, userId), null);
						} else {
							send(FOCUS, new webStruts().HomeGuanzhu(me, userId), null);
						}
						// The refresh broadcast is sent after the request returns, whatever status
						// it returned.
						sendBroadcast(new Intent(Broadcast.REFRESHATTENTION));
					}
				}).start();
			}
		});
		tvLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.isLogin) {// 没登录时弹出登录提示
					new popLogin(MyHomepage.this, MyHomepage.this).showPopupWindow(v);
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The status from dianzan goes into arg1; the handler reads 1 as success
						// and -2 as already liked.
						send(LIKE, new webStruts().dianzan(MyApplication.user_id + "", userId), null);
					}
				}).start();
			}
		});

		// Header load on its own thread, while loadPosts below is queued at the same time, so the
		// two replies may arrive in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(HOME, 0, webStruts.myHomeRes(userId));
			}
		}).start();
		loadPosts();
	}

	/**
	 * Callable from worker threads: sendMessage only queues the message, and handleMessage then
	 * runs on the looper that handler is bound to.
	 */
	void send(int what, int arg, Object obj) {
		Message m = new Message();
		m.what = what;
		m.arg1 = arg;
		m.obj = obj;
		handler.sendMessage(m);
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it binds to the main
	 * looper and every view update happens there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HOME:
				HomePageDataModel mo = (HomePageDataModel) msg.obj;
				tvName.setText(mo.getNakeName());
				// The head image is requested only for a non-empty URL; otherwise the layout's own
				// image stays.
				if (mo.getHeadUrl() != null && mo.getHeadUrl().length() > 0) {
					MyApplication.imageLoader.get(mo.getHeadUrl(), ImageLoader.getImageListener(head, R.drawable.morentouxiang, R.drawable.morentouxiang));
				}
				if (mo.getList_label() != null) {
					gvLabel.setAdapter(new MylabelGridviewAdapter(mo.getList_label(), MyHomepage.this, "home", new ArrayList<String>()));
				}
				break;
			case FOCUS:
				// Only arg1 == 1 counts as success; any other value leaves isFocus and the button
				// text as they were and shows the failure toast.
				if (msg.arg1 == 1) {
					isFocus = true;
					tvFocus.setText("取消关注");
					Toast.makeText(MyHomepage.this, "关注成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MyHomepage.this, "关注失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case UNFOCUS:
				if (msg.arg1 == 1) {
					isFocus = false;
					tvFocus.setText("关注");
					Toast.makeText(MyHomepage.this, "已取消关注", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MyHomepage.this, "取消关注失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case LIKE:
				// Three outcomes from arg1: 1 is success, -2 means already liked, and any other
				// value is failure.
				Toast.makeText(MyHomepage.this, msg.arg1 == 1 ? "点赞成功" : msg.arg1 == -2 ? "已经赞过了" : "点赞失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * myHomeRes 只读出头部和不带 id 的活动，也不告诉服务器谁在看；活动列表（删除要用活动 id）和
	 * 关注状态（带上看的人 myId，isFocus 0 为已关注）从同一接口整条读出
	 */
	void loadPosts() {
		// Volley delivers onResponse on the main thread, so the listener can set views and change
		// list directly.
		StringRequest req = new StringRequest(Request.Method.POST, webStruts.MYHOME,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The list is cleared before parsing. If parsing stops at a bad post, the
						// posts read before it stay in the list and are still shown by the notify
						// call below.
						list.clear();
						try {
							JSONObject json = new JSONObject(response);
							// The server marks "followed" with 0, so isFocus is true only for 0;
							// for example, 1 leaves the button reading 关注.
							isFocus = json.getInt("isFocus") == 0;
							tvFocus.setText(isFocus ? "取消关注" : "关注");
							// "masseag" holds the post array as a JSON string, so it is parsed a
							// second time.
							JSONArray arr = new JSONArray(json.getString("masseag"));
							for (int i = 0; i < arr.length(); i++) {
								JSONObject t = arr.getJSONObject(i);
								MicroblogModel m = new MicroblogModel();
								m.setId(t.getInt("id"));
								m.setUserId(t.getString("userId"));
								m.setName(t.getString("nickName"));
								m.setHead_url(t.getString("headPic"));
								m.setPublishType(t.getString("publishType").trim());
								m.setTitle(t.getString("title"));
								m.setInfo(t.getString("info"));
								m.setSound(t.getString("sounds"));
								m.setPrice(t.getString("price"));
								// Only payType 1 sets iscash false; any other value, 0 included,
								// sets it true.
								m.setIscash(t.getInt("payType") != 1);
								m.setUnit(t.getString("unit"));
								m.setAdress(t.getString("space"));
								m.setPersons(t.getString("peopleNum"));
								m.setComment(t.getString("discussNum"));
								m.setReward(t.getString("dashangNum"));
								// The month is zero-based, so one is added. For example, month 4
								// and date 9 give month "5月 " and day "9日", and releasetime
								// becomes "5月9日" once the month's trailing space is trimmed.
								JSONObject date = t.getJSONObject("createDate");
								m.setDay(date.getString("date") + "日");
								m.setMonth((date.getInt("month") + 1) + "月 ");
								m.setReleasetime(m.getMonth().trim() + m.getDay());
								List<String> urls = new ArrayList<String>();
								// Reads the six fields pic1 to pic6 and skips missing or blank
								// ones, so pictureCount is the number of non-empty URLs; for
								// example, only pic1 and pic3 set gives 2.
								for (int p = 1; p <= 6; p++) {
									String u = t.optString("pic" + p, "").trim();
									if (u.length() > 0) {
										urls.add(u);
									}
								}
								m.setList_url(urls);
								m.setPictureCount(urls.size());
								list.add(m);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Sits outside the try, so the list is redrawn even when parsing failed
						// partway.
						myhAdapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
					// Empty, so a network failure leaves the list and the follow state as they
					// were.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// myId tells the server who is viewing, so the isFocus it returns is for this
				// viewer.
				map.put("userId", userId + "");
				map.put("myId", MyApplication.user_id + "");
				return map;
			}
		};
		MyApplication.mQueue.add(req);
	}
}
