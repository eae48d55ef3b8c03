/*
 * Stand-in for the vivo ad SDK's interstitial ad: no ad network is reached. A load with a position
 * id is shown and then closed; an empty position id fails. Answers come on the main thread.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public interface Listener {
		void onShown();

		void onClosed();

		void onFailed(String msg);
	}

	private final String positionId;
	private final Listener listener;

	public InterstitialAd(Activity activity, String positionId, Listener listener) {
		this.positionId = positionId;
		this.listener = listener;
	}

	public void loadAndShow() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (positionId == null || positionId.isEmpty()) {
				listener.onFailed("no ad for an empty position id");
			} else {
				listener.onShown();
				listener.onClosed();
			}
		});
	}
}
