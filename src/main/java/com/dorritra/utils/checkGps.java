/*
 * Checks whether the GPS provider is enabled and shows a toast saying it is on or asking the user
 * to turn it on; the setting itself is not changed.
 */
package com.dorritra.utils;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

public class checkGps {
	
	public static void openGps(Context context) {
		boolean gpsIsOpen = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (gpsIsOpen == true) {
			Toast.makeText(context, "Gps已开启", 1000).show();

		} else {
			Toast.makeText(context, "请打开Gps", 3000).show();
		}
	}

}
