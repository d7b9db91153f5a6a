/*
 * Keeps a history table of unique text entries and a login table of unique user ids, both created
 * on demand with an auto-increment id. Each method opens its own database through the helper and
 * swallows errors. The history reads ignore their table argument and list rows newest first.
 */
package com.dorritra.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperHistory extends SQLiteOpenHelper {

	public DBHelperHistory(Context context, String DBname, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DBname, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * 创建历史记录表
	 * 
	 * @param tName
	 */
	public void creatHistTab(String tName) {
		SQLiteDatabase db = this.getWritableDatabase();

		// info is UNIQUE, so inserting an entry already present is rejected rather than stored
		// twice.
		String sql = "create table if not exists " + tName + "(id INTEGER PRIMARY KEY AUTOINCREMENT, info  text UNIQUE)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void creatLOgiTab(String tName) {
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "create table if not exists " + tName + "(id INTEGER PRIMARY KEY AUTOINCREMENT, userid text UNIQUE,uid text)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns all login rows, or null with no log if the query fails.
	 */
	public Cursor curLoginTab(String tName) {
		Cursor cur = null;
		SQLiteDatabase db = this.getReadableDatabase();

		try {

			cur = db.query(tName, null, null, null, null, null, null);

		} catch (Exception e) {

		}

		return cur;
	}

	/**
	 * 查询历史记录
	 * 
	 * @param tName
	 * @param paramsColumn
	 * @return
	 */
	public Cursor curHistoryTab(String tName, String[] paramsColumn) {
		Cursor cur = null;
		SQLiteDatabase db = this.getReadableDatabase();

		try {
			// Always reads the table named history, whatever tName and paramsColumn are;
			// descending id puts the latest entry first.
			cur = db.rawQuery("select * from history  order by id desc", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cur;
	}

	/**
	 * 插入一条历史记录
	 * 
	 * @param tName
	 * @param values
	 * @return
	 */
	public long insertHistory(String tName, ContentValues values) {
		// Stays 0 only if insert throws; insert itself returns the new row id, or -1 when a
		// duplicate info is rejected.
		long resCount = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			resCount = db.insert(tName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resCount;
	}

	/**
	 * 清空表中的全部数据
	 * 
	 * @param tName
	 */
	public void clearHistory(String tName) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			// Deletes all rows but keeps the table.
			db.delete(tName, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
