/*
 * Provides debug logging under one tag, plus the folder paths that Helper.mAppActivity gives for
 * login files and downloaded APKs.
 */
package org.cocos2dx.platform;

import android.util.Log;

import java.io.File;

public class DouzhiUtils {
	private static final String TAG = "douzhi";

	public static void DebugLog(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * The app's files folder, ending in a separator; null before an activity is stored.
	 */
	public static String getLoginPath() {
		if (Helper.mAppActivity == null) {
			return null;
		}
		return Helper.mAppActivity.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * The folder that downloaded APKs are saved in, ending in a separator; made if missing.
	 */
	public static String getApkPath() {
		// Needs Helper.mAppActivity already set, since this method has no null case like
		// getLoginPath's. PlatformTest expects installs at this path plus "game.apk".
		File dir = new File(Helper.mAppActivity.getExternalFilesDir(null), "apk");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
