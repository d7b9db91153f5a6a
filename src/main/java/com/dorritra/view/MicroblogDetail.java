/*
 * Shows one posted activity, passed in as a serialized MicroblogModel under the "object" extra.
 * The screen holds its images, an optional voice clip and three tabbed lists: applicants, comments
 * and rewards. Every server call runs on a new thread and comes back through send into handler.
 * There the what code picks the branch and arg1 carries the server's int result, with 1 meaning
 * success. Every action other than viewing first passes loggedIn. Comment, reward and buy open
 * other screens, and onResume reloads the current list when the user returns.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.imageview_largen;
import com.dorritra.control.popLogin;
import com.dorritra.model.Customer_Model;
import com.dorritra.model.MicroblogDetailListAdapter;
import com.dorritra.model.MicroblogModel;
import com.dorritra.utils.webStruts;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情：发布者、内容、图片、语音，报名/评论/打赏三个列表，收藏、举报、报名、评论、打赏、购买
 */
public class MicroblogDetail extends Activity {
	MicroblogModel mic;
	String activityId;
	TextView tvCollect, tvApply, tvComment, tvReward, tvAction;
	ListView lv;
	/**
	 * Stays 0 until the COLLECT_STATE reply arrives, so a tap before then sends a collect request.
	 */
	int isCollect = 0;// 1 已收藏
	/**
	 * Names the list lv should show; it always holds one of the three tab names.
	 */
	String sign = "apply";// 当前显示的列表

	/**
	 * Message what codes shared by send and handler; each must stay distinct or replies land in
	 * the wrong branch.
	 */
	private static final int COLLECT_STATE = 1, COLLECT = 2, UNCOLLECT = 3, REPORT = 4, APPLY = 5, LIST = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_detail);
		mic = (MicroblogModel) getIntent().getSerializableExtra("object");
		// Kept as text because the list, collect and apply requests all send the id as a string.
		activityId = String.valueOf(mic.getId());

		ImageView head = (ImageView) findViewById(R.id.post_detail_head);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(head, R.drawable.morentouxiang, R.drawable.morentouxiang);
		MyApplication.imageLoader.get(mic.getHead_url(), listener);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MicroblogDetail.this, MyHomepage.class);
				i.putExtra("userId", mic.getUserId());
				startActivity(i);
			}
		});
		((TextView) findViewById(R.id.post_detail_name)).setText(mic.getName());
		((TextView) findViewById(R.id.post_detail_time)).setText(mic.getReleasetime());
		((TextView) findViewById(R.id.post_detail_title)).setText((mic.getPublishType().equals("1") ? "我需要·" : "我可以·") + mic.getTitle());
		((TextView) findViewById(R.id.post_detail_info)).setText(mic.getInfo());
		((TextView) findViewById(R.id.post_detail_price)).setText(mic.getPrice() + " hi贝/" + mic.getUnit());
		((TextView) findViewById(R.id.post_detail_adress)).setText(mic.getAdress());

		// 图片，点击放大
		LinearLayout pics = (LinearLayout) findViewById(R.id.post_detail_pictures);
		List<String> urls = mic.getList_url();
		for (int i = 0; i < urls.size(); i++) {
			ImageView ima = new ImageView(this);
			// Each thumbnail is a fixed 200x200 px and center-cropped, so any aspect ratio fills
			// it.
			ima.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
			ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pics.addView(ima);
			MyApplication.imageLoader.get(urls.get(i), ImageLoader.getImageListener(ima, R.drawable.default_image, R.drawable.jiazaicuowu));
			// Each view gets its own index i along with the shared URL list.
			ima.setOnClickListener(new imageview_largen(ima, this, urls.size(), urls, i));
		}

		// 语音
		TextView voice = (TextView) findViewById(R.id.post_detail_voice);
		// Only a non-blank sound URL reveals the voice button; otherwise it keeps the layout's
		// visibility.
		if (mic.getSound() != null && mic.getSound().trim().length() > 0) {
			voice.setVisibility(View.VISIBLE);
			voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						MediaPlayer mp = new MediaPlayer();
						// Each tap builds a new player and prepare() blocks until it is ready; any
						// failure, from a bad URL to a network error, only shows a toast.
						mp.setDataSource(mic.getSound());
						mp.prepare();
						mp.start();
					} catch (Exception e) {
						Toast.makeText(MicroblogDetail.this, "语音播放失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		lv = (ListView) findViewById(R.id.post_detail_list);
		tvApply = (TextView) findViewById(R.id.post_detail_tab_apply);
		tvComment = (TextView) findViewById(R.id.post_detail_tab_comment);
		tvReward = (TextView) findViewById(R.id.post_detail_tab_reward);
		// These counts come from the passed model and are replaced by the list sizes once each
		// list loads.
		tvApply.setText("报名 " + mic.getPersons());
		tvComment.setText("评论 " + mic.getComment());
		tvReward.setText("打赏 " + mic.getReward());
		tvApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadList("apply");
			}
		});
		tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadList("comment");
			}
		});
		tvReward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadList("reward");
			}
		});

		// 收藏
		tvCollect = (TextView) findViewById(R.id.post_detail_collect);
		tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loggedIn(v)) {
					return;
				}
				// Params are built before the worker starts, so they hold the user id as it was at
				// tap time.
				final List<NameValuePair> param = userAndActivity();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// isCollect chooses the call: quxiao removes the collect, dianzan adds it.
						if (isCollect == 1) {
							send(UNCOLLECT, webStruts.quxiao(param), null);
						} else {
							send(COLLECT, webStruts.dianzan(param), null);
						}
					}
				}).start();
			}
		});
		// 举报
		findViewById(R.id.post_detail_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loggedIn(v)) {
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Unlike the other calls, micReport is an instance method and takes the
						// ids as numbers.
						send(REPORT, new webStruts().micReport(MyApplication.user_id, mic.getId()), null);
					}
				}).start();
			}
		});
		// 评论
		findViewById(R.id.post_detail_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loggedIn(v)) {
					return;
				}
				Intent i = new Intent(MicroblogDetail.this, SendComent.class);
				i.putExtra("id", mic.getId());
				i.putExtra("userId", MyApplication.user_id);
				startActivity(i);
			}
		});
		// 打赏
		findViewById(R.id.post_detail_reward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loggedIn(v)) {
					return;
				}
				Intent i = new Intent(MicroblogDetail.this, DaShang.class);
				i.putExtra("id", mic.getId());
				startActivity(i);
			}
		});
		// 求帮助：报名；晒资源：购买
		tvAction = (TextView) findViewById(R.id.post_detail_action);
		// publishType "1" gets the apply request; any other value opens BuyShai with the id and
		// price.
		if (mic.getPublishType().equals("1")) {
			tvAction.setText("我要报名");
			tvAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loggedIn(v)) {
						return;
					}
					final List<NameValuePair> param = userAndActivity();
					new Thread(new Runnable() {
						@Override
						public void run() {
							send(APPLY, webStruts.apply(param), null);
						}
					}).start();
				}
			});
		} else {
			tvAction.setText("我要购买");
			tvAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loggedIn(v)) {
						return;
					}
					Intent i = new Intent(MicroblogDetail.this, BuyShai.class);
					i.putExtra("id", activityId);
					i.putExtra("price", mic.getPrice());
					startActivity(i);
				}
			});
		}
		findViewById(R.id.post_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The reply's int becomes arg1 for COLLECT_STATE, where 1 means the user has
				// already collected this activity.
				send(COLLECT_STATE, webStruts.micinfo(activityId, MyApplication.user_id + ""), null);
			}
		}).start();
	}

	/**
	 * Besides returning from the comment and reward screens, onResume also runs right after
	 * onCreate, which is how the first list (sign starts as "apply") gets loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 从评论、打赏页回来时刷新当前列表
		loadList(sign);
	}

	/**
	 * 没登录时弹出登录提示（和发布按钮一样）
	 */
	boolean loggedIn(View v) {
		// The popup is shown first and the flag returned afterwards, so callers simply stop when
		// it is false.
		if (!MyApplication.isLogin) {
			new popLogin(this, this).showPopupWindow(v);
		}
		return MyApplication.isLogin;
	}

	/**
	 * 收藏、取消收藏和报名的参数：我和这条活动
	 */
	List<NameValuePair> userAndActivity() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("userId", MyApplication.user_id + ""));
		param.add(new BasicNameValuePair("activityId", activityId));
		return param;
	}

	/**
	 * 取报名("apply")、评论("comment")或打赏("reward")列表
	 */
	void loadList(final String which) {
		// sign changes before the fetch starts, so when a reply arrives handler can tell whether
		// it is still for the visible tab.
		sign = which;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Customer_Model> list;
				if (which == "apply") {
					list = webStruts.baoming(activityId);
				} else if (which == "comment") {
					list = webStruts.coment(activityId);
				} else {
					list = webStruts.reward(activityId);
				}
				// The tab name travels with the list, so handler knows which count to update.
				send(LIST, 0, new Object[] { which, list });
			}
		}).start();
	}

	/**
	 * Packs the code, the int result and any payload into one Message, so every worker reaches the
	 * UI through the same handler.
	 */
	void send(int what, int arg, Object obj) {
		Message m = new Message();
		m.what = what;
		m.arg1 = arg;
		m.obj = obj;
		handler.sendMessage(m);
	}

	/**
	 * Created when the activity object is built on the main thread, so its cases run there and may
	 * update views.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECT_STATE:
				// Any value other than 1 counts as not collected.
				isCollect = msg.arg1;
				tvCollect.setText(isCollect == 1 ? "取消收藏" : "收藏");
				break;
			case COLLECT:
				// Only a reply of 1 flips isCollect; a failed request leaves the state and label
				// as they were.
				if (msg.arg1 == 1) {
					isCollect = 1;
					tvCollect.setText("取消收藏");
					Toast.makeText(MicroblogDetail.this, "收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MicroblogDetail.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case UNCOLLECT:
				if (msg.arg1 == 1) {
					isCollect = 0;
					tvCollect.setText("收藏");
					Toast.makeText(MicroblogDetail.this, "已取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MicroblogDetail.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case REPORT:
				Toast.makeText(MicroblogDetail.this, msg.arg1 == 1 ? "举报成功" : "举报失败", Toast.LENGTH_SHORT).show();
				break;
			case APPLY:
				Toast.makeText(MicroblogDetail.this, msg.arg1 == 1 ? "报名成功" : "报名失败", Toast.LENGTH_SHORT).show();
				// A successful or failed apply both reload the applicant list, so its count
				// matches the server.
				loadList("apply");
				break;
			case LIST:
				Object[] o = (Object[]) msg.obj;
				String which = (String) o[0];
				List<Customer_Model> list = (List<Customer_Model>) o[1];
				if (which == "apply") {
					// Counts update for every reply, even one for a tab that is no longer shown.
					tvApply.setText("报名 " + list.size());
				} else if (which == "comment") {
					tvComment.setText("评论 " + list.size());
				} else {
					tvReward.setText("打赏 " + list.size());
				}
				// Only the list for the tab picked last replaces lv's adapter; an earlier reply
				// arriving late updates just its count.
				if (which == sign) {
					lv.setAdapter(new MicroblogDetailListAdapter(list, MicroblogDetail.this, which, mic.getUserId(), mic.getPrice(), activityId));
				}
				break;
			}
		}
	};
}
