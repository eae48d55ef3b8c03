/*
 * Stand-in for the vivo ad SDK's hook into the activity that shows a video ad.
 */
package com.vivo.ad.video;

public interface ActivityBridge {
	/** True when the ad took the back press. */
	boolean onBackPressed();

	void onResume();

	void onPause();
}
