/*
 * Adapts the game's Helper calls to the vivo union and ad SDKs. doSdkInit must run first: it
 * registers the account callback that answers whichever Lua handler the latest login call stored.
 * Every login variant ends in login, and every pay variant ends in VivoSdkPay. Share, ad and
 * real-name results go back through Helper.callbackLua, not through the handler passed in. A
 * successful login also keeps the open id in mUid and sets a flag in "myPreference", which
 * canAutoLogin reads.
 */
package org.cocos2dx.thirdsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.mobilead.interstitial.InterstitialAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.VideoActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.PayOrders;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vivo SDK calls that Helper hands on: sign-in, pay, exit, share, ads and real-name.
 */
public class VivoSdkHelper {
	private static VivoSdkHelper instance;
	/** Ad position ids. Not final: VideoActivity reads VIVO_VIDEO_ID again at each load. */
	public static String VIVO_SPLASH_ID = "YOUR_VIVO_SPLASH_ID";
	public static String VIVO_VIDEO_ID = "YOUR_VIVO_VIDEO_ID";
	public static String VIVO_INTERSTITIAL_ID = "YOUR_VIVO_INTERSTITIAL_ID";
	/** The open id of the logged-in vivo account, sent with each pay. */
	public static String mUid = "";
	/** Set to 1 in "myPreference" once an account has logged in on this device. */
	private static final String LOGIN_KEY = "VIVO_LOGIN_";
	/**
	 * The Lua function waiting for a login answer; any value below 1 means none. Only the handler
	 * of the latest login call is kept.
	 */
	private int mLoginHandler = -1;

	public static VivoSdkHelper getInstance() {
		if (instance == null) {
			instance = new VivoSdkHelper();
		}
		return instance;
	}

	public void doSdkInit(AppActivity act) {
		VivoUnionSDK.init(act, ThirdConfigs.APP_ID);
		VivoUnionSDK.registerAccountCallback(new VivoUnionSDK.AccountCallback() {
			@Override
			public void onLogin(String userName, String openId, String token) {
				// Stored before the answer is posted, so a pay started from the Lua callback
				// already sees the open id.
				mUid = openId;
				Helper.mAppActivity.getSharedPreferences("myPreference", Context.MODE_PRIVATE).edit()
						.putInt(LOGIN_KEY, 1).commit();
				loginAnswer("success", userName, openId, token);
			}

			@Override
			public void onLoginCancel() {
				loginAnswer("cancel", "", "", "");
			}
		});
	}

	/**
	 * Sends the login answer to the waiting Lua handler once, then releases it.
	 */
	private void loginAnswer(String status, String userName, String openId, String token) {
		// The handler is taken and cleared first, so a second callback, such as a repeated
		// onLogin, finds -1 and returns.
		final int handler = mLoginHandler;
		mLoginHandler = -1;
		if (handler <= 0) {
			return;
		}
		final JSONObject obj = new JSONObject();
		try {
			obj.put("status", status);
			obj.put("userName", userName);
			obj.put("openId", openId);
			obj.put("token", token);
			obj.put("exData", Helper.getExData());
			// If a put fails, the trace is printed and Lua still gets the fields that were set
			// before it.
			obj.put("loginType", Helper.getSdkLoginType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Helper.mAppActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, obj.toString());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
			}
		});
	}

	// This store has only the vivo account, so every login kind is the vivo login.
	private void login(AppActivity act, int handler) {
		// Replaces any handler still waiting, so an earlier login call gets no answer.
		mLoginHandler = handler;
		VivoUnionSDK.login(act);
	}

	public void doSdkLogin(AppActivity act, String exData, int handler) {
		login(act, handler);
	}

	public void doSdkAutoLogin(AppActivity act, int handler) {
		login(act, handler);
	}

	public void doQQWXLogin(AppActivity act, int handler) {
		login(act, handler);
	}

	public void doSdkBang(AppActivity act, String exData, int handler) {
		login(act, handler);
	}

	public void displayReLoginView(AppActivity act, int handler) {
		login(act, handler);
	}

	public void doSdkSwitch(AppActivity act) {
		// Lua passes no handler here, so Helper's current handler id is used instead.
		login(act, Helper.getInstance().getCurHandlerId());
	}

	public int canAutoLogin(AppActivity act) {
		// Gives 1 once any login has succeeded on this device, otherwise 0; nothing in this class
		// resets it.
		return act.getSharedPreferences("myPreference", Context.MODE_PRIVATE).getInt(LOGIN_KEY, 0);
	}

	public void doSdkQuit(AppActivity act) {
		VivoUnionSDK.exit(act, new VivoUnionSDK.ExitCallback() {
			@Override
			public void onExitConfirm() {
				// Only a confirmed exit reaches Helper's recycle; a cancel just logs.
				Helper.getInstance().recycle();
			}

			@Override
			public void onExitCancel() {
				DouzhiUtils.DebugLog("doSdkQuit cancel");
			}
		});
	}

	// The vivo cashier takes every pay type.
	public void doSdkPay(AppActivity act, PayOrders orders, int handler) {
		VivoSdkPay.getInstance().pay(act, orders, handler);
	}

	public void doAliPay(AppActivity act, String json, int handler) {
		// Both methods build a PayOrders from the JSON, so bad JSON becomes an empty order rather
		// than an error.
		doSdkPay(act, new PayOrders(json), handler);
	}

	public void doWXPay(AppActivity act, String json, int handler) {
		doSdkPay(act, new PayOrders(json), handler);
	}

	public void checkHWSdkPayBD(AppActivity act) {
		VivoSdkPay.getInstance().checkHWSdkPayBD(act);
	}

	/**
	 * Types 10 and 11 share title, des and url as text; 15 shares the image at path. The system
	 * share sheet is opened, then Lua gets 1 (0 for unreadable JSON).
	 */
	public void doSdkShare(AppActivity act, int handler, int type, String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String title = obj.optString("title");
			String des = obj.optString("des");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// Every type other than 15 takes the text branch, so 10, 11 and unknown types are
			// handled the same way.
			if (type == 15) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(obj.optString("path"))));
				intent.putExtra(Intent.EXTRA_TEXT, des);
			} else {
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, des + " " + obj.optString("url"));
			}
			act.startActivity(Intent.createChooser(intent, title));
			// The 1 means the chooser was started, not that anything was shared.
			Helper.callbackLua(1);
		} catch (JSONException e) {
			e.printStackTrace();
			Helper.callbackLua(0);
		}
	}

	public void doAppJump(AppActivity act, String url) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void startVivoCenter(AppActivity act, String json) {
		VivoUnionSDK.jumpToGameCenter(act);
	}

	public void VideoADListener(int handler, String exData) {
		VideoActivity.getInstance().playVideoAd();
	}

	public void sendCountMsg(int videoCompleted) {
		Helper.callbackLua(videoCompleted);
	}

	/**
	 * Loads and shows an interstitial; Lua gets 1 when it closes, 0 when it fails.
	 */
	public void InterstialListener(int handler, String exData) {
		// The ad uses Helper.mAppActivity and whatever VIVO_INTERSTITIAL_ID holds at call time.
		// onShown only logs, so Lua hears nothing until the ad closes or fails.
		new InterstitialAd(Helper.mAppActivity, VIVO_INTERSTITIAL_ID, new InterstitialAd.Listener() {
			@Override
			public void onShown() {
				DouzhiUtils.DebugLog("InterstialListener onShown");
			}

			@Override
			public void onClosed() {
				Helper.callbackLua(1);
			}

			@Override
			public void onFailed(String msg) {
				DouzhiUtils.DebugLog("InterstialListener onFailed " + msg);
				Helper.callbackLua(0);
			}
		}).loadAndShow();
	}

	public static void NativeADListene(int handler, String exData) {
		// Native ad requests are served as interstitials on the single instance and give the same
		// 1 or 0 answer.
		getInstance().InterstialListener(handler, exData);
	}

	public void getCertificationInfo(int handler) {
		VivoUnionSDK.getRealNameInfo(new VivoUnionSDK.RealNameCallback() {
			@Override
			public void onRealNameInfo(boolean verified) {
				// A verified account answers 1; any other result answers 0.
				Helper.callbackLua(verified ? 1 : 0);
			}
		});
	}

	public void openCertificationInfo() {
		VivoUnionSDK.openRealNamePage(Helper.mAppActivity);
	}
}
