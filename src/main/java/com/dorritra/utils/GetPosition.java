/*
 * Process-wide mutable strings for the current longitude and latitude, plus a fixed place-search
 * service address.
 */
package com.dorritra.utils;

/**
 * 类功能说明： 置当前经纬度，和服务器 链接
 */
public class GetPosition {

	public static String Longitude = "";// 经度LON2

	public static String Latitude = "";// 纬度LAT2

	public static String Uri = "http://apis.baidu.com/apistore/lbswebapi/placeapi_circleregion";

}
