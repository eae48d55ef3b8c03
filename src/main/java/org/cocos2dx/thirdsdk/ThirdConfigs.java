/*
 * Constants only, read as ThirdConfigs fields: SDKManager uses VIVO_MEDIA_ID and VivoSdkHelper
 * uses APP_ID.
 */
package org.cocos2dx.thirdsdk;

/**
 * The vivo account values and the game server addresses. PAY_HTTP, the order-signing address,
 * comes from the "pay.http" setting when it is given.
 */
public class ThirdConfigs {
	public static final String APP_ID = "YOUR_VIVO_APP_ID";
	public static final String APP_KEY = "YOUR_VIVO_APP_KEY";
	public static final String VIVO_CP_ID = "YOUR_VIVO_CP_ID";
	public static final String VIVO_MEDIA_ID = "YOUR_VIVO_MEDIA_ID";
	/**
	 * Read once when the class loads, so setting "pay.http" afterwards has no effect.
	 */
	public static final String PAY_HTTP = System.getProperty("pay.http", "https://YOUR_PAY_SERVER/vivo/sign");
	public static final String PAY_CALLBACK_HTTP = "https://YOUR_PAY_SERVER/vivo/notify";
}
