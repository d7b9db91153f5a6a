/*
 * Adds setters under other names that write through to the inherited fields, so getHead_url,
 * getName, getPersons, getComment and getPictureCount return what was set through them.
 */
package com.dorritra.model;

/**
 * 我的主页上的一条活动（user_myActivity）。主页列表 MyhomeListAdapter 用的是 MicroblogModel，
 * 所以这里只是 MicroblogModel 换了几个设置方法的名字。
 */
public class MyHomeModel extends MicroblogModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept only in this subclass and set by setMoney; MicroblogModel has no matching field.
	 */
	String money;// 支付方式 publishPay

	public void setHear_url(String hear_url) {
		setHead_url(hear_url);
	}

	public void setUserName(String userName) {
		setName(userName);
	}

	public void setApply(String apply) {
		setPersons(apply);
	}

	public void setConnemt(String connemt) {
		setComment(connemt);
	}

	public void setPic_count(int pic_count) {
		setPictureCount(pic_count);
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
