/*
 * Reads the active network through ConnectivityManager on Helper.mAppActivity and reduces it to
 * one code.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.platform.Helper;

public class PSNetwork {
	/** 0 no network, 1 Wi-Fi, 2 mobile (any other connected network too). */
	public static int getInternetConnectionStatus() {
		Context context = Helper.mAppActivity;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none; PlatformTest checks this with
		// a disconnected mobile network.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
