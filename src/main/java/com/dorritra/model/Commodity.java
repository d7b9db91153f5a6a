/*
 * Serializable data holder for one mall item. It carries an id, name, price, short description,
 * three image fields and a URL list, plus the seller's name, phone, service, link and picture.
 * Being Serializable lets the whole object travel in a Bundle, as Mall_adapter does when it opens
 * BabyActivity. Every field stays null until its setter is called.
 */
package com.dorritra.model;

import android.provider.ContactsContract;

import java.io.Serializable;
import java.util.List;

public class Commodity implements Serializable{
	/**
	 * A separate list of image URLs, kept alongside the three single image fields.
	 */
	List<String> bitUrl;
	String id;
	/**
	 * Mall_adapter calls trim() on this value, so it must be non-null before the item is shown
	 * there.
	 */
	String goodimg;//图片1
	String name; // 商品名称
	/**
	 * Price is held as a String and is shown as given, with no formatting.
	 */
	String price;//价格
	String title;//简介
	
	String shangjiaphone;
	String shangjianame;
	ContactsContract.Contacts.Data time;//时间
	String shangjiaservice;
	String shangjiaLInk;
	String goodimg2;//图片2
	String goodimg3;//图片3
	String shangjiapic;
	public String getShangjiaLInk() {
		return shangjiaLInk;
	}

	public void setShangjiaLInk(String shangjiaLInk) {
		this.shangjiaLInk = shangjiaLInk;
	}

	public String getShangjianame() {
		return shangjianame;
	}

	public void setShangjianame(String shangjianame) {
		this.shangjianame = shangjianame;
	}

	public String getShangjiaphone() {
		return shangjiaphone;
	}

	public void setShangjiaphone(String shangjiaphone) {
		this.shangjiaphone = shangjiaphone;
	}

 	
	public String getShangjiaservice() {
		return shangjiaservice;
	}

	public void setShangjiaservice(String shangjiaservice) {
		this.shangjiaservice = shangjiaservice;
	}

 

	public String getGoodimg2() {
		return goodimg2;
	}

	public void setGoodimg2(String goodimg2) {
		this.goodimg2 = goodimg2;
	}

	public String getGoodimg3() {
		return goodimg3;
	}

	public void setGoodimg3(String goodimg3) {
		this.goodimg3 = goodimg3;
	}

 
	public String getShangjiapic() {
		return shangjiapic;
	}

	public void setShangjiapic(String shangjiapic) {
		this.shangjiapic = shangjiapic;
	}

	public List<String> getBitUrl() {
		return bitUrl;
	}

	public void setBitUrl(List<String> bitUrl) {
		this.bitUrl = bitUrl;
	}

 

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getGoodimg()
	{
		return goodimg;
	}

	public void setGoodimg(String goodimg)
	{
		this.goodimg = goodimg;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public ContactsContract.Contacts.Data getTime()
	{
		return time;
	}

	public void setTime(ContactsContract.Contacts.Data time)
	{
		this.time = time;
	}
	

}
