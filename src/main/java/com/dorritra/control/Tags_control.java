package com.dorritra.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorritra.utils.DBHelper;

import java.util.ArrayList;

/*
 * 用户标签的数据库操作
 */
public class Tags_control {
	// 声明一个保存标签名称的字段
	private String TABLENAME = "userTags";
	private String ID = "Id";
	private String TAG = "Tag";
	private String KEY = "Tag";

	private DBHelper dh;
	private SQLiteDatabase db;

	public Tags_control(Context context) {
		// Opens database "dbLinkHelp" at schema version 2.
		dh = new DBHelper(context, "dbLinkHelp", null, 2);
		db = dh.getWritableDatabase();
		ArrayList<String> COLS = new ArrayList<String>();
		COLS.add(TAG);
		// The tags kept so far stay; the table is made only where it is missing.
		dh.CreateTable(TABLENAME, COLS, TAG);
	}

	/*
	 * 获得用户标签（当前返回空列表）
	 */
	public ArrayList<String> getUserTags() {
		// 数组链表
		ArrayList<String> tagList = new ArrayList<String>();
		// Always returns a new, empty list.
		return tagList;
	}

}
