/*
 * Stand-in for the vivo ad SDK's start-up: there is no ad network to join, so it only reports the
 * call for a run to see.
 */
package com.vivo.mobilead;

import android.content.Context;

public class AdSdk {
	public static void init(Context context, String mediaId) {
		System.out.println("vivo ad SDK stand-in: init " + mediaId);
	}
}
