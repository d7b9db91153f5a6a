/*
 * Turns a location POI JSON string into display names, each prefixed with the city when one is
 * given.
 */
package com.dorritra.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析定位返回的周边地点（POI）
 */
public class SerachPlace {

	/**
	 * poi 形如 {"p":[{"name":"人民广场","addr":"..."},...]}，返回各地点名，前面加上城市，
	 * 这样发布的活动地址里带着城市，按城市也能找到
	 */
	public static ArrayList<String> jsonObject(String poi, String city) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray arr = new JSONObject(poi).getJSONArray("p");
			for (int i = 0; i < arr.length(); i++) {
				String name = arr.getJSONObject(i).getString("name");
				// With city "上海" and name "人民广场" this adds "上海人民广场"; a null city leaves the name
				// alone.
				list.add(city == null ? name : city + name);
			}
		} catch (JSONException e) {
			// On malformed JSON the names parsed so far are kept, so the result may be empty or
			// partial but is never null.
			e.printStackTrace();
		}
		return list;
	}

}
