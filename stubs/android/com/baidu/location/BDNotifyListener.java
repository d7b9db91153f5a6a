/*
 * Stand-in for the Baidu location SDK's "near a place" callback; the stand-in client never fires it.
 */
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
