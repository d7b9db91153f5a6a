/*
 * Stand-in for the Baidu location SDK's client (a device and its location service, which can't be
 * had here). start() hands every registered listener one network fix and requestPoi() one POI
 * answer, both posted to the main thread; stop() drops those not yet handed out. The place comes from system properties:
 * location.lat, location.lng, location.city, location.addr and location.poi (place names,
 * comma-separated), with a plain default place.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Ignores the option here, unlike Baidu's client, which applies it (coordinate type, scan span
	 * and the like) to the fixes it reports.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Posts one fix built from system properties, unlike Baidu's client, which locates the device
	 * and, with a scan span set, keeps reporting at that interval.
	 */
	public void start() {
		final BDLocation fix = fix();
		handler.post(new Runnable() {
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(fix);
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	public int requestPoi() {
		final BDLocation fix = fix();
		try {
			JSONArray places = new JSONArray();
			for (String name : System.getProperty("location.poi", "人民广场,南京路步行街,外滩").split(","))
				places.put(new JSONObject().put("name", name.trim()).put("addr", fix.addrStr));
			fix.poi = new JSONObject().put("p", places).toString();
		} catch (JSONException e) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceivePoi(fix);
			}
		});
		return 0;
	}

	private static BDLocation fix() {
		BDLocation fix = new BDLocation();
		fix.locType = BDLocation.TypeNetWorkLocation;
		fix.latitude = Double.parseDouble(System.getProperty("location.lat", "31.2304"));
		fix.longitude = Double.parseDouble(System.getProperty("location.lng", "121.4737"));
		fix.city = System.getProperty("location.city", "上海");
		fix.addrStr = System.getProperty("location.addr", "上海市黄浦区人民大道");
		return fix;
	}
}
