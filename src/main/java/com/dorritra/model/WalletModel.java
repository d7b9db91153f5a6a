/*
 * Holds one wallet log entry. Amount and logType are strings, and logType "1" marks income. logId
 * is an int used to pick the icon.
 */
package com.dorritra.model;

/**
 * 钱包明细的一条记录（user_myAccountLog）
 */
public class WalletModel {
	String time;// 时间
	String date;// 日期 yyyy-MM-dd
	/**
	 * Kept as text with no sign or number type, so callers format or parse it.
	 */
	String amount;// 金额
	int logId;// 类型编号，选图标
	String logType;// 1 收入，其他 支出
	String logName;// 名称

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

}
