/*
 * A single instance is made on the first getInstance call. doSDKInit does nothing unless
 * Helper.getOPPOAdsTag() is 1; in that case AdSdk gets the activity and
 * ThirdConfigs.VIVO_MEDIA_ID.
 */
package org.cocos2dx.platform;

import com.vivo.mobilead.AdSdk;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.thirdsdk.ThirdConfigs;

/**
 * Starts the ad SDK for the ads flavour (oppo_ads_tag 1).
 */
public class SDKManager {
	private static SDKManager instance;

	public static SDKManager getInstance() {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	public void doSDKInit(AppActivity act) {
		if (Helper.getOPPOAdsTag() == 1) {
			AdSdk.init(act, ThirdConfigs.VIVO_MEDIA_ID);
		}
	}
}
