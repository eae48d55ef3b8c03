/*
 * The game's main activity. Each creation records the game-centre launch flag and starts Helper.
 * Accepting the privacy terms may then open SplashActivity. Permission results are passed on to
 * Helper.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.platform.Helper;

public class AppActivity extends Cocos2dxActivity {
	/** 1 when the vivo game centre started the game, else 0. */
	public int vivo_boot_start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Helper.installApkFile hands a file:// Uri to the installer.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// This is read again on every creation, and a launch intent without the extra gives 0.
		// AppTest reads the value back through Helper.getVivoGameCenter.
		vivo_boot_start = getIntent().getIntExtra("vivo_boot_start", 0);
		Helper.init((Context) this);
	}

	/**
	 * The player accepted the privacy terms: the SDKs start, then the splash ad unless
	 * Helper.setSplashTag turned it off.
	 */
	public void BoolXiaoMiAgree() {
		Helper.init(this);
		// Both conditions must hold: the flavour tag must be 1, and the stored "SPLASH_" value
		// must not be 0. A missing value counts as 1, so a fresh install shows the splash.
		if (Helper.getOPPOAdsTag() == 1
				&& getSharedPreferences("myPreference", Context.MODE_PRIVATE).getInt("SPLASH_", 1) != 0) {
			startActivity(new Intent(this, SplashActivity.class));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The super call runs first; then Helper gets the same three arguments plus this activity.
		Helper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
