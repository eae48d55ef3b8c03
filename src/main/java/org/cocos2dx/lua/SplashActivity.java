/*
 * Shows a vivo splash ad at launch and closes this activity when the ad ends or fails. onCreate
 * prepares a fullscreen window and starts fetchSplashAD, which builds the ad parameters and calls
 * loadAd. SDK callbacks then drive the exit: onNoAD finishes at once, and onADDismissed goes
 * through next(). next() works with onPause/onResume through the static canJump flag, so the
 * activity only finishes while it is in the foreground.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.cocos2dx.lib.R;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.thirdsdk.VivoSdkHelper;

public class SplashActivity extends Activity implements SplashAdListener {
	private static AppActivity content = null;
    public static String SPLASH_ID = VivoSdkHelper.VIVO_SPLASH_ID;
	/**
	 * Static, so its value lasts across instances. onResume sets it to true and onPause sets it to
	 * false, and next() finishes only when it is already true.
	 */
	public static boolean canJump = false;
	protected VivoSplashAd vivoSplashAd;
	protected SplashAdParams.Builder builder ;

	/**
	 * Wall-clock time in milliseconds when loadAd last asked for an ad.
	 */
	long start;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashactivity);
		adaptation();

		DouzhiUtils.DebugLog("SplashActivity onCreate SPLASH_ID=="+SPLASH_ID);
		fetchSplashAD(this,SPLASH_ID,this);
        }

	private void adaptation() {
		Log.d("common tool ", "AppActivity onCreate");
		//添加策略
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		WindowManager.LayoutParams lp;
		// From Android P on, content is allowed to extend into the display cutout on the short
		// edges.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// From KitKat on, the status bar is made translucent and the layout is fullscreen, so the
		// splash covers the whole screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏、全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	/**
	 * 拉取开屏广告
	 *
	 * @param activity
	 * @param adUnitId
	 * @param listener
	 */
	protected void fetchSplashAD(Activity activity, String adUnitId, SplashAdListener listener) {
		DouzhiUtils.DebugLog("SplashActivity 1111");
		// Any exception while building or loading the ad closes the splash, so a broken ad setup
		// never leaves the user stuck on it.
		try {
			builder = new SplashAdParams.Builder(adUnitId);
			builder.setFetchTimeout(3000);
			builder.setAppTitle("快乐广东麻将");
			builder.setAppDesc("娱乐休闲首选游戏");
			// The fetch timeout is in milliseconds, so the SDK is given 3 seconds to return an ad.
			builder.setSplashOrientation(2);
			DouzhiUtils.DebugLog("SplashActivity 1111");
			vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
			loadAd(this, listener);

		} catch (Exception e) {
			DouzhiUtils.DebugLog("error"+e);
			e.printStackTrace();
			toNextActivity();
		}

	}

	/**
	 * Builds the ad from the builder field, so fetchSplashAD must set the builder first.
	 */
	protected void loadAd(Activity activity, SplashAdListener listener) {
		DouzhiUtils.DebugLog("SplashActivity loadAd");
		vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
		vivoSplashAd.loadAd();
		start = System.currentTimeMillis();
	}

	/**
	 * Example: the ad is dismissed while in the foreground, so canJump is true and the activity
	 * finishes. If it is dismissed while paused, canJump was false, so it becomes true, and the
	 * next onResume calls next() and finishes.
	 */
	private void next() {
		DouzhiUtils.DebugLog("SplashActivity next  "+canJump);
		if (canJump) {
			toNextActivity();
		} else {
			canJump = true;
		}
	}

	/**
	 * Only finishes this activity; no other screen is started here.
	 */
	private void toNextActivity() {
		DouzhiUtils.DebugLog("SplashActivity toNextActivity");
		finish();
	}
	@Override
	public void finish() {
		super.finish();
	}



	@Override
	protected void onDestroy() {
		DouzhiUtils.DebugLog("SplashActivity onDestroy");
		super.onDestroy();
	}

	/**
	 * An empty result array counts as all granted.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1024 with every permission granted fetches the ad again. Any other result
		// opens this app's system settings page and closes the splash.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			fetchSplashAD(this, SPLASH_ID,this);
		} else {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		DouzhiUtils.DebugLog("SplashActivity onPause");
		super.onPause();
		canJump = false;
	}

	@Override
	protected void onResume() {
		DouzhiUtils.DebugLog("SplashActivity onResume  "+canJump);

		super.onResume();
		if (canJump) {
			next();
		}
		canJump = true;
	}

	@Override
	public void onBackPressed() {
		DouzhiUtils.DebugLog("SplashActivity onBackPressed");
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		Log.e("VivoADSDK_ad", "SplashActivity onStart");
		super.onStart();
	}


	/**
	 * ****************开屏的回调方法*********************
	 */

	@Override
	public void onADDismissed() {
		DouzhiUtils.DebugLog("SplashActivity onADDismissed");
		this.next();
	}

	@Override
	public void onNoAD(AdError adError) {
		DouzhiUtils.DebugLog("SplashActivity onNoAD");
		DouzhiUtils.DebugLog("SplashActivity adError=="+adError);
		toNextActivity();
	}

	@Override
	public void onADPresent() {
		DouzhiUtils.DebugLog("SplashActivity onADPresent");
	}

	@Override
	public void onADClicked() {
		DouzhiUtils.DebugLog("SplashActivity onADClicked");
	}
}
