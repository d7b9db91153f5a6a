/*
 * Holds one order as plain strings: the buyer's head picture and name, the product picture, name,
 * price and time, the address, count, total, state, extra price and the two review texts. There is
 * no constructor logic, so every field starts null until a setter or same-package code sets it.
 * The list adapters read some fields directly and others through getters. Serializable lets an
 * adapter put the whole object into an Intent Bundle.
 */
package com.dorritra.model;

import java.io.Serializable;

/**
 * 订单Model 
 *
 */
public class OrderModel implements Serializable{
	String order_id;
	String headpic;
	String use_name;
	String order_pic;
	String pro_name;
	/**
	 * Price, count and total are kept as display text, and nothing here parses them as numbers.
	 */
	String pro_price;
	String pro_time;
	String addr;
	String count;
	String total;
	String pro_state;
	// 追价
	String zhuijia_price;
	// 评价
	String discuss;
	/**
	 * Together with discuss, this decides the status text in the all-orders list, where both
	 * non-empty reads as finished. Leaving either one null makes that check throw.
	 */
	String rediscuss;
	public String getDiscuss() {
		return discuss;
	}

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}

	public String getRediscuss() {
		return rediscuss;
	}

	public void setRediscuss(String rediscuss) {
		this.rediscuss = rediscuss;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getOrder_pic() {
		return order_pic;
	}

	public void setOrder_pic(String order_pic) {
		this.order_pic = order_pic;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUse_name() {
		return use_name;
	}

	public void setUse_name(String use_name) {
		this.use_name = use_name;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_price() {
		return pro_price;
	}

	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}

	public String getPro_time() {
		return pro_time;
	}

	public void setPro_time(String pro_time) {
		this.pro_time = pro_time;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPro_state() {
		return pro_state;
	}

	public void setPro_state(String pro_state) {
		this.pro_state = pro_state;
	}

	public String getZhuijia_price() {
		return zhuijia_price;
	}

	public void setZhuijia_price(String zhuijia_price) {
		this.zhuijia_price = zhuijia_price;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
