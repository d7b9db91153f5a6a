/*
 * Wraps one BroadcastReceiver that updates whichever views the chosen constructor supplied,
 * choosing the update by the intent action. A caller builds an instance with the views its action
 * needs, calls registerBoradcastReceiver with that action, and later calls
 * unregisterBoradcastReceiver on the same instance. Two static helpers save and read the last
 * known city in the TLocal table through MyApplication.dh. Network refreshes run on a new thread
 * and send their results back through a Handler created on the thread that built the receiver.
 */
package com.dorritra.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dorritra.MyApplication;
import com.dorritra.model.AttentionListAdapter;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.attentionPerson;
import com.dorritra.utils.webStruts;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Broadcast {
	public static final String GETCITYNAME = "getCityName";// 获取城市名称
	
	public static final String GETSELECTEDTAG = "getSelectedTag";// 获取微博标签（选中的tab）

	public static final String REFRESHATTENTION = "refreshAttention";// 刷新关注界面，重新拉取数据
	
	public static final String REFRESHMICROBLOG = "refreshMicroblog";// 重新拉取微博数据
	
	public static final String GETNICKNAME = "getNickName";// 昵称
	
	public static final String GETSIGN = "getSign";//个性签名
	
	public static final String GETOCC = "getOcc";//职业
	
	public static final String GETMAIL = "getMail";//邮箱
	
	public static final String GETBIRTHDAY="getBirthDay";//生日
	
	public static final String GETADDR="getAddr";//地址
	
	public static final String LOCATION="location";//定位
	
	public static final String GETLOCATION="getlocation";//获取位置
	
	public static final String HEADPICTURE="headPictuer";//个人头像图片
 
	/**
	 * Created only by the REFRESHMICROBLOG branch and dismissed when that branch's result arrives.
	 */
	private ProgressDialog progress;
	private ViewPager vp;
	private ListView lv;
	private View v;
	private View v2;
	ImageView img;
	private Context context;
	private Activity activity;
	/**
	 * Shared between onReceive and the city dialog's callback, which reads it after onReceive has
	 * returned.
	 */
	String cityname = "";
	String type = "";
	private BroadcastReceiver mBroadcastReceiver;

	// 构造方法
	public Broadcast(Context context, Activity activity, View v) {
		// Only this constructor sets activity, which the REFRESHMICROBLOG branch needs to show its
		// progress dialog.
		this.context = context;
		this.activity = activity;
		// Each instance owns its own receiver, and any field the chosen constructor leaves unset
		// stays null, so register only for actions that use the fields set here.
		mBroadcastReceiver = new MyBroadcastReceiver();
		this.v = v;
	}

	/**
	 * For GETSELECTEDTAG, which moves vp to a page.
	 */
	public Broadcast(Context context, ViewPager vp) {
		this.context = context;
		mBroadcastReceiver = new MyBroadcastReceiver();
		this.vp = vp;
	}

	/**
	 * For actions that write one TextView, such as GETNICKNAME or GETCITYNAME.
	 */
	public Broadcast(Context context, View v) {
		this.context = context;
		mBroadcastReceiver = new MyBroadcastReceiver();
		this.v = v;

	}

	/**
	 * For GETBIRTHDAY, which writes into both views.
	 */
	public Broadcast(Context context, View v, View v2) {
		this.context = context;
		mBroadcastReceiver = new MyBroadcastReceiver();
		this.v = v;
		this.v2 = v2;
	}
	/**
	 * For HEADPICTURE, which loads a picture into img.
	 */
	public Broadcast(Context context, ImageView img) {
		this.context = context;
		mBroadcastReceiver = new MyBroadcastReceiver();
this.img=img;
	}
	/**
	 * For REFRESHATTENTION, which fills lv with a new adapter.
	 */
	public Broadcast(Context context, ListView lv) {
		this.context = context;
		mBroadcastReceiver = new MyBroadcastReceiver();
		this.lv = lv;
	}

	// 注册广播；返回自身，注册者销毁时用它注销
	public Broadcast registerBoradcastReceiver(String type) {
		// The filter holds only the one action passed in, so this receiver hears only that
		// broadcast.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(type);
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
		// Returned so the caller can keep the instance and unregister it later.
		return this;
	}

	// 注销广播
	public void unregisterBoradcastReceiver() {
		// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so call it once per registration.
		context.unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * @Description 更新最新城市
	 */
	public static void updateLocalCity(String city) {
		// Row values follow the column order given by MyApplication.cols: a fixed "1", then the
		// city.
		ArrayList<String> vals = new ArrayList<String>();
		vals.add("1");
		vals.add(city);
		MyApplication.dh.InsertTb("TLocal", MyApplication.cols, vals);
	}

	/**
	 * @Description 获取最后一次查询的地点
	 */
	public static String getLastCity() {
		String lastCity = "";
		// Returns the city from the first row. It returns "" when there is no row or the query
		// throws.
		try {
			Cursor c = MyApplication.dh.QueryTb("TLocal");
			if (c.moveToNext()) {
				lastCity = c.getString(c.getColumnIndex("city"));
			}
		} catch (Exception e) {

		}
		return lastCity;
	}

	// 广播接收者
	class MyBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Created with the receiver, so its messages run on the looper of the thread that built
		 * this Broadcast.
		 */
		Handler h = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				@SuppressWarnings("unchecked")
				List<MicroblogModel> list = (List<MicroblogModel>) msg.obj;
				// Closes the dialog shown by the REFRESHMICROBLOG branch once the worker thread
				// reports back.
				progress.dismiss();
				return false;
			}
		});

		@Override
		public void onReceive(final Context context, Intent intent) {

			// Each action is tested with its own if. Only one can match, because the action
			// constants are all distinct.
			String action = intent.getAction();

			/**
			 * @Description 获取城市名称
			 */
			if (action.equals(GETCITYNAME)) {
				// The cityName extra must be present; a missing type extra falls back to "".
				cityname = intent.getExtras().getString("cityName").toString();
				try {
					type = intent.getExtras().getString("type").toString();
				} catch (Exception e) {
					type = "";
				}

				// With type "1", the user is asked before the city is switched, and only when it
				// differs from the stored city. Any other type applies and stores the city at
				// once.
				if (type.equals("1")) {
					// 检测当前城市和上一次定位的城市是否相同
					if (!cityname.equals(getLastCity())) {
						new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
								.setTitle("检测到" + cityname)
								.setItems(new String[] { "确定切换", "不,谢谢" },
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Only choice 0 updates the view and the table;
												// choice 1 just closes the dialog.
												switch (which) {
												case 0:
													((TextView) v)
															.setText(cityname);
													updateLocalCity(cityname);
													break;
												}
											}
										}).show();
					}
				} else {
					((TextView) v).setText(cityname);
					updateLocalCity(cityname);
				}
			}
			
			/*
			 * 获取微博标签
			 */
			if (action.equals(GETSELECTEDTAG)) {
				// getInt returns 0 when position is missing, so the first page is shown.
				vp.setCurrentItem(intent.getExtras().getInt("position"));
			}

			/**
			 * 刷新关注界面，重新拉取数据
			 */
			if (action.equals(REFRESHATTENTION)) {
				// Created here, on the receiver's thread, so the adapter is set on that thread and
				// not on the worker.
				Handler hand = new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						List<attentionPerson> list = (List<attentionPerson>) msg.obj;
						AttentionListAdapter adapter = new AttentionListAdapter(
								list, context);
						lv.setAdapter(adapter);
						return false;
					}
				});

				// webStruts.getAttention runs off the receiving thread, and its list comes back
				// through hand.
				new Thread(new Runnable() {

					@Override
					public void run() {
						List<attentionPerson> list = webStruts.getAttention();
						Message msg = new Message();
						msg.obj = list;
						hand.sendMessage(msg);
					}
				}).start();

			}
			
		 if (action.equals(GETNICKNAME)){//获取用户昵称
			((TextView)v).setText(intent.getExtras().getString("nickName"));

		}
		 if (action.equals(GETOCC)){//获取用户职业
			 ((TextView)v).setText(intent.getExtras().getString("occ"));

		 }
		 if (action.equals(GETMAIL)){//获取用户邮箱
			 ((TextView)v).setText(intent.getExtras().getString("mail"));

		 }
		 if(action.equals(GETSIGN)){//获取用户个性签名
			 String text = intent.getExtras().getString("sign");
			 // A signature longer than 20 characters is cut to its first 19 plus an ellipsis, so a
			 // 25-character sign shows 19 characters and "……". A missing sign throws here.
			 if(text.length()>20){
				 ((TextView)v).setText(text.subSequence(0, 19)+"……");
				 
			 }else{
				 ((TextView)v).setText(text);
			 }
		 }
		 if (action.equals(GETADDR)){//获取用户地址
			 ((TextView)v).setText(intent.getExtras().getString("addr"));

		 }
		 // birthDay goes to v and star goes to v2.
		 if (action.equals(GETBIRTHDAY)){//获取用户生日
			 ((TextView)v).setText(intent.getExtras().getString("birthDay"));
			 ((TextView)v2).setText(intent.getExtras().getString("star"));
		 }

		 if (action.equals(LOCATION)){//定位
			 String location = intent.getExtras().getString("location").toString();
			 ((TextView)v).setText(intent.getExtras().getString("location").toString());
		 }
		 
		 /**
			 * 重新拉取微博数据
			 */
		 if (action.equals(REFRESHMICROBLOG)){
			 // The label extra must be present. The fetch passes a fixed city name, this label, ""
			 // and 0.
			 final String lab=intent.getExtras().getString("label").toString();
			  // Needs activity, which only the (Context, Activity, View) constructor sets.
			  progress = ProgressDialog.show(activity, null, "数据加载中……");
			 new Thread(new Runnable() {
				@Override
				public void run() {
					 List<MicroblogModel> list = new ArrayList<MicroblogModel>();
					list = webStruts.listviewItem_acquire("青岛",lab,"",0);

					Message m = new Message();
					m.obj = list;
					h.sendMessage(m);

				}
			}).start();
		 }

		 // Reads the extra named "getlocation", not "location".
		 if (action.equals(GETLOCATION)){//获取位置
			 String location = intent.getExtras().getString("getlocation").toString();
			 ((TextView)v).setText(intent.getExtras().getString("getlocation").toString());
		 }
		
		 if(action.equals(HEADPICTURE)){//获取用户头像图片
			    String path=intent.getExtras().getString("path").toString();
				// The image is scaled to 40% on each side. If the file cannot be opened,
				// getLoacalBitmap returns null and the image is cleared.
				img.setImageBitmap(getLoacalBitmap(path));
			 
		 }
		}
		/**
		 * Decodes the file at the given path and returns a filtered copy scaled by 0.4, so a
		 * 1000x800 image becomes 400x320. It returns null when the file cannot be opened.
		 */
		public Bitmap getLoacalBitmap(String url) {
		    try {
		         FileInputStream fis = new FileInputStream(url);
		         Bitmap bm = BitmapFactory.decodeStream(fis);
		         Matrix matrix = new Matrix(); 
                 matrix.postScale(0.4f, 0.4f); 
                 return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		    } catch (FileNotFoundException e) {
		         e.printStackTrace();
		         return null;
		    }
		  
		}

	}

}
