/*
 * Stand-in for the vivo ad SDK's reward video: no ad network is reached. A load with a position id
 * fills; showing a loaded ad starts, completes and closes it (once), or, after a test's own
 * setCloseEarly(true), starts it and closes it unfinished. An empty position id gets no ad, and
 * showing an ad that is not loaded is an error. Answers come on the main thread.
 */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
	private static boolean closeEarly;
	private final VideoAdParams params;
	private final VideoAdListener listener;
	private boolean loaded;

	public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
		this.params = params;
		this.listener = listener;
	}

	public static void setCloseEarly(boolean early) {
		closeEarly = early;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (params.positionId == null || params.positionId.isEmpty()) {
				listener.onAdFailed("no ad for an empty position id");
			} else {
				loaded = true;
				listener.onAdLoad();
			}
		});
	}

	public void showAd(Activity activity) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!loaded) {
				listener.onVideoError("no ad loaded");
				return;
			}
			loaded = false;
			listener.onVideoStart();
			if (closeEarly) {
				listener.onVideoClose(1);
				return;
			}
			listener.onVideoCompletion();
			listener.onVideoCloseAfterComplete();
		});
	}
}
