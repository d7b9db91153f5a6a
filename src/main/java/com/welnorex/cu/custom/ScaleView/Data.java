/*
 * Static shopping-cart state shared across the app: the item maps, an id counter and the running
 * total price.
 */
package com.welnorex.cu.custom.ScaleView;

import java.util.ArrayList;
import java.util.HashMap;

public class Data
{
	/**
	 * 购物车arrayList_id
	 */
	public static int arrayList_cart_id = 0;
	/**
	 * 购物车arrayList
	 */
	// 购物车，用于存储全部商品展示到购物车的必要属性。
	public static ArrayList<HashMap<String, Object>> arrayList_cart = new ArrayList<HashMap<String, Object>>();
	/**
	 * 购物车总金额
	 */
	public static float Allprice_cart = 0;
}
