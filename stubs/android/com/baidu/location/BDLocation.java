/*
 * Stand-in for the Baidu location SDK's fix (a device service that can't be had here).
 * Holds one fix that LocationClient builds from settings.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double latitude, longitude;
	String city, addrStr, poi;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public boolean hasPoi() {
		return poi != null;
	}

	public String getPoi() {
		return poi;
	}
}
