/*
 * Derives an APK file name from a download name.
 */
package org.cocos2dx.platform;

public class UpdateHelper {
	/**
	 * The file-name part of a download name or URL: what follows the last '/', less any query.
	 */
	public static String getApkFileName(String name) {
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		// For example, "a/b/game.apk?v=2" becomes "game.apk". A name with no '/' is kept whole.
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
