/*
 * Stand-in for the vivo ad SDK's splash ad: no ad network is reached. A load with a position id
 * is presented and then dismissed; an empty position id gets no ad. Answers come on the main thread.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
	private final SplashAdListener listener;
	private final SplashAdParams params;

	public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
		this.listener = listener;
		this.params = params;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (params.positionId == null || params.positionId.isEmpty()) {
				listener.onNoAD(new AdError("no ad for an empty position id"));
			} else {
				listener.onADPresent();
				listener.onADDismissed();
			}
		});
	}
}
