/*
 * Stand-in for the Baidu location SDK's request options; the stand-in client needs none of them.
 */
package com.baidu.location;

/**
 * Every setter here drops its argument, unlike Baidu's option class, which keeps each value for
 * the client to use.
 */
public class LocationClientOption {
	public void setCoorType(String coorType) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean extraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
