/*
 * Reports whether the Wi-Fi network is connected. The ConnectivityManager is fetched from the
 * first context passed in and cached in a static field for every later call.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiUtil {
	
	private static ConnectivityManager connectionManager = null;
	
	public static boolean isConnectedByWifi(Context context){
		
		boolean isWifi;
		
		if(connectionManager == null)
			connectionManager = (ConnectivityManager) 
							context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		final NetworkInfo wifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 
		 // getNetworkInfo can return null on a device without Wi-Fi, which counts as not
		 // connected.
		 isWifi = wifi != null && wifi.isConnected();
		
		return isWifi;
	}
	
}
