/*
 * Holds app-wide state in static fields and sets up shared services when the process starts.
 * onCreate stores the context and instance, creates the local city table, builds the Volley
 * request queue and image loader, and then initialises the chat SDK helper. Code that reads these
 * statics before onCreate runs sees null. The account name, password and logout methods pass
 * straight through to the static hxSDKHelper.
 */
package com.example.dorritra;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.DBHelper;

import java.util.ArrayList;

public class MyApplication extends Application {
	public static Context applicationContext;
	private static MyApplication instance;
	public static RequestQueue mQueue;
	public static ImageLoader imageLoader;
	public static int user_id = 0; // 此id最终使用时方便做为user_id传到服务器
	public static String headUrl = "";// 保存头像路径
	public static String cityname = "全国"; // 全局变量当前选择的城市
	public static boolean isLogin = false;
	public static String offLine = ""; // 保存离线消息

	final public String PREF_USERNAME = "username";
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";
	// -----------------------------数据库变量,放到application方便全局使用-------------------------//
	public static DBHelper dh;
	public static ArrayList<String> cols;

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before initLocalCity runs, because that method passes
		// applicationContext to DBHelper.
		applicationContext = this;
		instance = this;

		initLocalCity();// 创建本地城市的数据库

		mQueue = Volley.newRequestQueue(applicationContext);
		// The image loader depends on mQueue, so the queue has to be created first.
		imageLoader = new ImageLoader(mQueue, new BitmapCache());

		// 环信初始化
		hxSDKHelper.onInit(applicationContext);
	}

	// -------------------------数据库操作--------------------------------//
	private void initLocalCity() {
		// 设置城市需要创建数据库对象

		cols = new ArrayList<String>();
		cols.add("id");
		cols.add("city");
		// Opens the "LinkAndHelp" database at version 2, then creates table TLocal with the
		// columns id and city, keyed on id.
		dh = new DBHelper(applicationContext, "LinkAndHelp", null, 2);
		dh.CreateTable("TLocal", cols, "id");
	}

	public static MyApplication getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	/**
	 * 获取当前登陆用户名
	 *
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 *
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 *
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 *
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(boolean isGCM, final EMCallBack emCallBack) {
		hxSDKHelper.logout(isGCM, emCallBack);
	}
}
