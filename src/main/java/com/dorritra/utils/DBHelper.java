/*
 * Wraps an SQLite database whose tables are made on demand rather than in onCreate, with every
 * column typed varchar and a one- or two-column primary key. Some methods open their own writable
 * database through the helper; others work on a database the caller passes in. Inserts, the two
 * updates on the PhotoRequirements table, drops and single-column lookups by one to three equality
 * conditions build their SQL from the given names. Errors are logged and swallowed, so a failed
 * query returns a null cursor, which the caller must check and close.
 */
package com.dorritra.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * 数据库帮助类：建表、插入、更新、删除和查询
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String DBname,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DBname, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Each column adds a trailing comma, which the primary key clause then closes, so the key
	 * names must be among the listed columns.
	 */
	public void CreateTable(String tName, ArrayList<String> list, String Kzj) {

		SQLiteDatabase db = this.getWritableDatabase();
		String s = "create table if not exists " + tName + " (";
		for (String str : list) {

			s += str + " varchar,";

		}
		// With tName "T", list [a, b] and Kzj "a", the statement is "create table if not exists T
		// (a varchar,b varchar,primary key (a))".
		s += "primary key (" + Kzj + ")";
		s += ")";

		try {
			db.execSQL(s);
		} catch (Exception e) {
			Log.v("err", e.toString());
		}

	}

	/**
	 * Same layout with a composite key of two columns, run on the caller's database.
	 */
	public void CreateTable(SQLiteDatabase db, String tName,
			ArrayList<String> list, String Kzj1, String Kzj2) {

		String s = "create table if not exists " + tName + " (";
		for (String str : list) {

			s += str + " varchar,";

		}
		s += "primary key (" + Kzj1 + "," + Kzj2 + ")";
		s += ")";

		try {
			db.execSQL(s);
		} catch (Exception e) {
			Log.v("err", e.toString());
		}

	}

	/**
	 * Values pair with column names by index, so value needs at least as many entries as col; a
	 * shorter list throws before the try.
	 */
	public void InsertTb(String tableName, ArrayList<String> col,
			ArrayList<String> value) {

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<String> colName = col;
		ArrayList<String> colValue = value;
		ContentValues outValue = new ContentValues();
		for (int i = 0; i < colName.size(); i++) {
			outValue.put(colName.get(i), colValue.get(i));
			Log.v("values", colValue.get(i));
		}

		try {
			// Replace rather than insert, so a row whose key matches an existing row overwrites
			// it.
			db.replace(tableName, null, outValue);
			Log.v("inset", "ok");
		} catch (Exception e) {
			Log.v("Ex", e.getMessage());
		}

	}

	public void UpdateTb(SQLiteDatabase db, String FilePath,
			String UpdataLine, String ContainerNum, String Requiremenet) {

		// Sets the file path and upload flag for every row matching both the container number and
		// the requirement.
		String sql = "Update PhotoRequirements set FilePath =?,UpdataLine = ? where ContainerNum = ? and Requirements=?";
		try {
			db.execSQL(sql, new Object[] { FilePath, UpdataLine,
					ContainerNum, Requiremenet });
			Log.v("UP", sql);
		} catch (SQLException e) {
			Log.i("err", "update failed");
		}

	}

	public void UpdateTb(SQLiteDatabase db, String ContainerNum,
			String Requiremenet) {

		// Stores the literal text 'False' and 'True', not booleans.
		String sql = "Update PhotoRequirements set UpdataLine = 'False',State='True' where ContainerNum = ? and Requirements=?";
		try {
			db.execSQL(sql, new Object[] { ContainerNum, Requiremenet });
			Log.v("UP", sql);
		} catch (SQLException e) {
			Log.i("err", "update failed");
		}

	}

	public void DeleteTb(SQLiteDatabase db, String tbName) {

		// Drops the whole table with its schema, not just its rows.
		String sql = "drop table " + tbName;
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			Log.i("err", "delete failed");
		}

	}

	/**
	 * Reads one column where one column equals value, bound through a placeholder; for example
	 * "b", "a", "1" reads b from rows where a is 1.
	 */
	public Cursor QueryTb(SQLiteDatabase db, String TableName, String resColName,
			String conColName, String value) {
		Cursor c = null;
		try {
			c = db.query(TableName, new String[] { resColName }, conColName
					+ "=?", new String[] { value }, null, null, null);
		} catch (Exception e) {
			Log.v("ex", "err");
		}
		return c;
	}

	/**
	 * Returns every row and column of the table, or null if the query throws.
	 */
	public Cursor QueryTb(String TableName) {

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		try {
			c = db.query(TableName, null, null, null, null, null, null);
		} catch (Exception e) {
			Log.v("ex", "err");
		}
		return c;
	}

	public Cursor QueryTb(SQLiteDatabase db, String TableName, String resColName,
			String conColName1, String conColName2, String value1, String value2) {
		Cursor c = null;
		try {
			Log.v("canshu", TableName + resColName + conColName1 + conColName2
					+ value1 + value2);
			// Both conditions must hold, joined with "and", each value bound in order.
			c = db.query(TableName, new String[] { resColName }, conColName1
					+ "=? and " + conColName2 + "=?",
					new String[] { value1, value2 }, null, null, null);
		} catch (Exception e) {
			Log.v("ex", "err");
		}
		return c;
	}

	public Cursor QueryTb(SQLiteDatabase db, String TableName, String resColName,
			String conColName1, String conColName2, String conColName3,
			String value1, String value2, String value3) {
		Cursor c = null;
		try {
			// Three conditions, all required, with values bound in the same order as the column
			// names.
			c = db.query(TableName, new String[] { resColName }, conColName1
					+ "=? and " + conColName2 + "=? and " + conColName3 + "=?",
					new String[] { value1, value2, value3 }, null, null, null);
			Log.v("xxxx", TableName + "," + resColName + "," + conColName1
					+ "," + conColName2 + "," + conColName3 + "," + value1
					+ "," + value2 + "," + value3);
		} catch (Exception e) {
			Log.v("ex", "err");
		}
		return c;
	}

	/**
	 * Only prints a message, so tables and data stay unchanged across version changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\u28e1");
	}

}
