package com.dorritra.model;

import android.graphics.Bitmap;

/**
 * Plain holder for one billing line. Setters store values as given, including null, with no
 * checks.
 */
public class BillingDetailModel 
{
	/**
	 * The Bitmap is held by reference, so the getter returns the same instance that was set.
	 */
	Bitmap bit;
	/** The account. */
	String account;
	
	/** The sign_transfer. */
	String sign_transfer;
	
	/** The money. */
	String money;
	
	/** The date. */
	String date;//日期

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public String getDate()
	{
		return date;
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public void setDate(String date)
	{
		this.date = date;
	}
	public Bitmap getBit()
		{
			return bit;
		}

	public void setBit(Bitmap bit)
		{
			this.bit = bit;
		}

	/**
	 * Gets the account.
	 *
	 * @return the account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * Sets the account.
	 *
	 * @param account the new account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Gets the sign_transfer.
	 *
	 * @return the sign_transfer
	 */
	public String getSign_transfer() {
		return sign_transfer;
	}

	/**
	 * Sets the sign_transfer.
	 *
	 * @param sign_transfer the new sign_transfer
	 */
	public void setSign_transfer(String sign_transfer) {
		this.sign_transfer = sign_transfer;
	}

	/**
	 * Gets the money.
	 *
	 * @return the money
	 */
	public String getMoney() {
		return money;
	}

	/**
	 * Sets the money.
	 *
	 * @param money the new money
	 */
	public void setMoney(String money) {
		this.money = money;
	}

	 

}
