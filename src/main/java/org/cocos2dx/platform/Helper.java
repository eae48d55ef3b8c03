/*
 * Static bridge between the Lua game scripts and Android services. A script request stores its Lua
 * callback id in mHanderId and any payload in static fields, then posts a Runnable to the UI
 * thread that calls HandMethod, which maps an integer case id to a VivoSdkHelper call carrying
 * that stored id. Results go back to Lua through callbackLua on the GL thread, which releases the
 * Lua function and clears the id. Other members read flags and names from string resources and
 * manifest meta-data, keep login data in files under DouzhiUtils.getLoginPath, use the clipboard,
 * request runtime permissions and start activities. init(AppActivity) must run before any method
 * that uses mAppActivity, and getOpenUDID also needs the TelephonyManager that this init fetches.
 */
package org.cocos2dx.platform;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.peldevik.klgdmj.vivo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.VideoActivity;
import org.cocos2dx.thirdsdk.VivoSdkHelper;
import org.cocos2dx.utils.PSNetwork;
import org.cocos2dx.utils.TexasWordsFilter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static. The single instance exists only so that the instance methods HandMethod,
 * getCurHandlerId, recycle, setmPayOrders and onRequestPermissionsResult can be reached through
 * getInstance.
 */
public class Helper {
	private static Helper instance = null;
	/**
	 * Lua function id of the pending request, or -1 when none is pending. Each request method
	 * overwrites it, so only the latest request's callback is kept; callbackLua resets it to -1
	 * after it fires.
	 */
	private static int mHanderId = -1;
	/**
	 * One of the SDK_LOGIN_TYPE_* values, set by HandMethod before it starts a login, switch, bind
	 * or quit flow.
	 */
	private static int mSdkLoginType;
	/**
	 * Order built by cmgePay and read later on the UI thread by the pay cases of HandMethod; it is
	 * replaced on each pay call.
	 */
	private static PayOrders mPayOrders;
	/**
	 * JSON payload of the last login-style request. The posted runnables read it when they run,
	 * not when they are posted.
	 */
	private static String mExData = "";
	/**
	 * Share fields filled by the share methods and read inside their posted runnables, so a
	 * runnable sends whatever values are present at the moment it runs.
	 */
	private static String shareTitle;
	private static String shareDes;
	private static String shareUrl;
	private static int shareScene;
	/**
	 * Set by either init overload; nearly every method dereferences it without a null check.
	 */
	public static AppActivity mAppActivity = null;
	/**
	 * Assigned only by init(AppActivity). While it is null, getOpenUDID returns "".
	 */
	static TelephonyManager mTelephonyManager=null;

	/**
	 * Lazily creates the instance on first use; later calls return the same object.
	 */
	public static Helper getInstance() {
		if (instance == null) {
			instance = new Helper();
		}
		return instance;
	}
	// 退出应用
	public void recycle() {
		getOPPOAdsTag();
		// finish() closes the activity, and System.exit(0) then ends the whole process, so nothing
		// queued after this point runs.
		mAppActivity.finish();
		System.exit(0);
	}
	/**
	 * Startup order: VivoSdkHelper init first, then the TelephonyManager lookup, the shared web
	 * view, the reward-video setup and finally SDKManager.
	 */
	public static void init(AppActivity a) {
		mAppActivity = a;

		VivoSdkHelper.getInstance().doSdkInit(mAppActivity);
		mTelephonyManager = (TelephonyManager) mAppActivity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		ComWebView.getInstance().init(mAppActivity);
		// The reward-video setup runs only when the oppo_ads_tag string resource parses to 1.
		if (getOPPOAdsTag() == 1)
		{
			VideoActivity.getInstance().doRewardVideoInit(mAppActivity);
		}

        SDKManager.getInstance().doSDKInit(mAppActivity);
	}

	/**
	 * Login request path: store the callback id and JSON, then move to the UI thread, where
	 * HandMethod(CMGE_LOGIN) reads the stored data back. SdkAutoLogin, quitGame, switchLogin,
	 * visitorUserLogin and visitorLoginView follow the same three steps with a different case id.
	 */
	public static void cmgeLogin(String JsonData, final int hanler) {
		mHanderId = hanler;
		setExData(JsonData);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// getExData() is read here, at run time, so a second request posted before this
				// runnable runs replaces the payload this call sends.
				Helper.getInstance().HandMethod(CMGE_LOGIN, getExData());
			}
		});
	}
	/**
	 * Returns VivoSdkHelper's answer unchanged.
	 */
	public static int canAutoLogin() {
		return VivoSdkHelper.getInstance().canAutoLogin(mAppActivity);
	}
	public static void SdkAutoLogin(String JsonData, final int hanler) {
		mHanderId = hanler;
		setExData(JsonData);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Helper.getInstance().HandMethod(AUTO_LOGIN, getExData());
			}
		});
	}
	public static void quitGame(String JsonData, final int hanler){
		mHanderId = hanler;
		setExData(JsonData);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Helper.getInstance().HandMethod(CMGE_LOGOUT, getExData());
			}
		});
	}
	public static void switchLogin(String JsonData, final int hanler) {
		mHanderId = hanler;
		setExData(JsonData);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Helper.getInstance().HandMethod(CMGE_SWITCH_LOGIN, getExData());
			}
		});
	}


	public static void visitorUserLogin(String JsonData, final int hanler)
	{
		mHanderId = hanler;
		DouzhiUtils.DebugLog("visitorUserLogin data==" + JsonData);
		setExData(JsonData);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Helper.getInstance().HandMethod(CMGE_BANG_LOGIN, getExData());
			}
		});

	}

	public static void visitorLoginView(String JsonData, final int hanler)
	{
		mHanderId = hanler;
		DouzhiUtils.DebugLog("visitorLoginView data"+ JsonData);
		setExData(JsonData);

		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Helper.getInstance().HandMethod(CMGE_VISITOR_LOGIN_VIEW, getExData());
			}
		});

	}


	/**
	 * type 1 goes to TENCENT_QQ_LOGIN, type 2 to TENCENT_WX_LOGIN and type 0 to SdkAutoLogin with
	 * an empty payload. Any other type only stores the handler id. Unlike the other login entries,
	 * types 1 and 2 call HandMethod on the caller's thread.
	 */
	public static void tencentLogin(int type, final int hanler) {
		mHanderId = hanler;
		if (type == 1){
			getInstance().HandMethod(TENCENT_QQ_LOGIN,"");
		} else if (type == 2){
			getInstance().HandMethod(TENCENT_WX_LOGIN,"");
		} else if (type == 0){
			SdkAutoLogin("", hanler);
		}


	}
	
	/*************************** 微信分享图片 ( Start ) ***************************/
	private static String shareImgPath;
	/**
	 * Fills the share fields and posts a TENCENT_WX_SHARE_IMG request whose JSON has the keys
	 * title, des, path and shareScene.
	 */
	public static void shareImgToWeChat(int type, String title, String desc,String imgPath, boolean isTimeline, int hanler) {
		mHanderId = hanler;
		String gameName = getAppName();
		// The app name is substituted wherever "%s" appears. "Play %s now" becomes
		// "Play <app name> now".
		if(title.indexOf("%s") >= 0)
		{	shareTitle = String.format(title, gameName);	}else{
			shareTitle = title;
		}
		if(desc.indexOf("%s") >= 0){
			shareDes = String.format(desc, gameName);
		}else{
			shareDes = desc;
		}
		shareImgPath = imgPath;
		// shareScene is 1 for a timeline share and 0 otherwise.
		shareScene = 0;
		if (isTimeline) {
			shareScene = 1;
		}
		mAppActivity.runOnUiThread(
			    new Runnable() {  
			        @Override  
			        public void run() {  
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("title", shareTitle);
							jsonObj.put("des", shareDes);
							jsonObj.put("path", shareImgPath);
							jsonObj.put("shareScene", shareScene);
							// The JSON string is handed to HandMethod, which forwards it unchanged
							// to VivoSdkHelper.doSdkShare.
							getInstance().HandMethod(TENCENT_WX_SHARE_IMG,jsonObj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
			        }  
			    }  
			);
	}
	/*************************** 微信分享图片 ( End ) ***************************/
	private static final int TENCENT_WX_SHARE_IMG = 15;
	/**
	 * Like shareImgToWeChat, except that it sends a url instead of an image path and the caller
	 * chooses the scene. shareType 1 posts TENCENT_QQ_SHARE and 2 posts TENCENT_WX_SHARE; any
	 * other value sends nothing.
	 */
	public static void tencentShare(int type, String title, String des,
			String url, int shareType, int scene, final int hanler) {
		mHanderId = hanler;
		String gameName = getAppName();
		if(title.indexOf("%s") >= 0) {
            shareTitle = String.format(title, gameName);
        } else {
            shareTitle = title;
        }

		if(des.indexOf("%s") >= 0) {
            shareDes = String.format(des, gameName);
        } else {
            shareDes = des;
        }

		shareUrl = url;
		shareScene = scene;
		DouzhiUtils.DebugLog("tencentShare shareTitle : " + shareTitle
				+ ",shareDes:" + shareDes + ",shareScene:" + shareScene);
		// Both branches build the same JSON (title, des, url, shareScene) and differ only in the
		// case id they pass.
		if (shareType == 1) {
			mAppActivity.runOnUiThread(
					new Runnable() {  
				        @Override  
				        public void run() {
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("title", shareTitle);
								jsonObj.put("des", shareDes);
								jsonObj.put("url", shareUrl);
								jsonObj.put("shareScene", shareScene);
								getInstance().HandMethod(TENCENT_QQ_SHARE,jsonObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
				        }
			        }
			);
		} else if (shareType == 2) {
			mAppActivity.runOnUiThread(
					new Runnable() {
				        @Override  
				        public void run() {
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("title", shareTitle);
								jsonObj.put("des", shareDes);
								jsonObj.put("url", shareUrl);
								jsonObj.put("shareScene", shareScene);
								getInstance().HandMethod(TENCENT_WX_SHARE,jsonObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
				        }
			        }
			);

		}

		
	}


	/**
	 * Parses the order JSON into a PayOrders object, fills in the manifest project id and, if
	 * needed, a resource version, builds the callback info, then dispatches on the pay type on the
	 * UI thread.
	 */
	public static void cmgePay(String jsonData,final int hanler) {
		mHanderId = hanler;
		DouzhiUtils.DebugLog("cmgePay JsonData" + jsonData);
		mPayOrders = new PayOrders(jsonData);
		mPayOrders.setDzProjectId(getProjectId());
		// An empty version string is replaced by the VER_RES_NAME meta-data value from
		// getResVersion.
		if(mPayOrders.getDzVersion().length() < 1)
		{	mPayOrders.setDzVersion(Helper.getResVersion());	}
		DouzhiUtils.DebugLog("cmgePay feedid "+ mPayOrders.getDzFeedId() + mPayOrders.getDzStrFeedId() +" extData "+mPayOrders.getDzExtData());
		// Callback info is built only when both the props type and the props id are set (not -1).
		// Otherwise it is set to "". For example, type 2 and id 5 give JSON with projectId,
		// userId, proType 2, proId 5 and version.
		if(mPayOrders.getDzPropsType() != -1 && mPayOrders.getDzPropsId() != -1)
		{	
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("projectId", mPayOrders.getDzProjectId());
				jsonObj.put("userId", mPayOrders.getDzUserId());
				jsonObj.put("proType", mPayOrders.getDzPropsType());
				jsonObj.put("proId", mPayOrders.getDzPropsId());
				jsonObj.put("version", mPayOrders.getDzVersion());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mPayOrders.setDzCallbackInfo(jsonObj.toString());
			DouzhiUtils.DebugLog("cmgePay info : " + mPayOrders.getDzCallbackInfo());
		}else{
			mPayOrders.setDzCallbackInfo("");
		}
		mAppActivity.runOnUiThread(
			    new Runnable() {
			        @Override  
			        public void run() {
			        	// Pay type 3 uses CMGE_PAY_NORMAL, which passes the whole PayOrders
			        	// object. Types 1 and 2 use ALI_PAY and WX_PAY, which pass the order's raw
			        	// JSON. Any other type starts no payment, and no callback is sent from
			        	// here.
			        	int m_paytype = mPayOrders.getDzPayType();
			        	if (m_paytype == 3)
			        	{	Helper.getInstance().HandMethod(CMGE_PAY_NORMAL, ""); 	
			        	}else if (m_paytype == 1)
			        	{	Helper.getInstance().HandMethod(ALI_PAY, "");	}
			        	else if (m_paytype == 2)
			        	{	Helper.getInstance().HandMethod(WX_PAY, ""); 	}
			        }  
			    }  
			);
		
	}

	public static final int CMGE_APP_JUMP = 17;
	/**
	 * The url is passed to HandMethod as CMGE_APP_JUMP, which hands it to VivoSdkHelper.doAppJump.
	 */
	public static void jumpComment(String url, String pkgName) {
		mAppActivity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						Helper.getInstance().HandMethod(CMGE_APP_JUMP, url); 	
					}
				}
		);
	}

	public static final int HW_CHECK_BD_PAY = 18;
	/**
	 * Posts HW_CHECK_BD_PAY so that VivoSdkHelper.checkHWSdkPayBD runs on the UI thread.
	 */
	public static void checkHWBDPay(){
		mAppActivity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						Helper.getInstance().HandMethod(HW_CHECK_BD_PAY, "");
					}
				}
		);
	}

	public static final int START_VIVO_CENTER = 21;
	/**
	 * Posts START_VIVO_CENTER with an empty payload, which becomes the string argument of
	 * startVivoCenter.
	 */
	public static void ToVivoGameCenter(){

		mAppActivity.runOnUiThread(
			new Runnable() {
				@Override
				public void run() {
					Helper.getInstance().HandMethod(START_VIVO_CENTER, "");
				}
			}
		);
	}


	/**
	 * Central dispatcher, called from the posted runnables and, for login types 1 and 2, directly
	 * from tencentLogin. Most cases pass getCurHandlerId() so that VivoSdkHelper can answer the
	 * matching Lua callback. Unknown ids fall into default and do nothing.
	 */
	public void HandMethod(int case_id,String strJson)
    {

        switch (case_id) {
            case CMGE_LOGIN:
            	// The login type is recorded before the SDK call starts, so anything that reads
            	// getSdkLoginType during that flow sees the current one.
            	setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
            	VivoSdkHelper.getInstance().doSdkLogin(mAppActivity, getExData(), getCurHandlerId());
                break;
            case CMGE_PAY_NORMAL:
            	VivoSdkHelper.getInstance().doSdkPay(mAppActivity, mPayOrders, getCurHandlerId());
                break;
            case CMGE_SWITCH_LOGIN:
            	setSdkLoginType(SDK_LOGIN_TYPE_SWITCH);
            	VivoSdkHelper.getInstance().doSdkSwitch(mAppActivity);
                break;
            case CMGE_BANG_LOGIN:
                setSdkLoginType(SDK_LOGIN_TYPE_BANG);
                VivoSdkHelper.getInstance().doSdkBang(mAppActivity, getExData(), getCurHandlerId());
                break;
            case CMGE_VISITOR_LOGIN_VIEW:
                VivoSdkHelper.getInstance().displayReLoginView(mAppActivity, getCurHandlerId());
                break;
            case TENCENT_QQ_LOGIN:
            	setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
            	// The QQ and WX login cases make the same VivoSdkHelper call.
            	VivoSdkHelper.getInstance().doQQWXLogin(mAppActivity, getCurHandlerId());
            	break;
            case TENCENT_WX_LOGIN:
            	setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
            	VivoSdkHelper.getInstance().doQQWXLogin(mAppActivity, getCurHandlerId());
            	break;
            case TENCENT_QQ_SHARE:
            	// The three share cases differ only in the case id passed on, which tells
            	// doSdkShare which kind of share the JSON describes.
            	VivoSdkHelper.getInstance().doSdkShare(mAppActivity, getCurHandlerId(), TENCENT_QQ_SHARE, strJson);
            	break;
            case TENCENT_WX_SHARE:
            	VivoSdkHelper.getInstance().doSdkShare(mAppActivity, getCurHandlerId(), TENCENT_WX_SHARE, strJson);
            	break;
            case TENCENT_WX_SHARE_IMG:
            	VivoSdkHelper.getInstance().doSdkShare(mAppActivity, getCurHandlerId(), TENCENT_WX_SHARE_IMG, strJson);
            	break;
            case AUTO_LOGIN:
                VivoSdkHelper.getInstance().doSdkAutoLogin(mAppActivity, getCurHandlerId());
                break;
            case CMGE_LOGOUT:
            	setSdkLoginType(SDK_LOGIN_TYPE_QUIT);
            	VivoSdkHelper.getInstance().doSdkQuit(mAppActivity);
            	break;
			// The two direct-pay cases do nothing if cmgePay has never built an order.
			case ALI_PAY:
            	if(mPayOrders !=null)
            	{	VivoSdkHelper.getInstance().doAliPay(mAppActivity, mPayOrders.getJsonData(), getCurHandlerId());}
            	break;
            case WX_PAY:
            	if(mPayOrders !=null)
            	{	VivoSdkHelper.getInstance().doWXPay(mAppActivity, mPayOrders.getJsonData(), getCurHandlerId());}
            	break;
			case CMGE_APP_JUMP:
				VivoSdkHelper.getInstance().doAppJump(mAppActivity, strJson);
				break;
			case HW_CHECK_BD_PAY:
				VivoSdkHelper.getInstance().checkHWSdkPayBD(mAppActivity);
				break;
            case START_VIVO_CENTER:
				DouzhiUtils.DebugLog("StartVivoCenter START_VIVO_CENTER");
				VivoSdkHelper.getInstance().startVivoCenter(mAppActivity, strJson);
				break;
			default:
				break;
		}
    }

	/**
	 * 初始化
	 */
	public static void init(Context activity)
	{
		// Lighter init: it only stores the activity, cast to AppActivity, so the cast fails for
		// any other Context. It leaves mTelephonyManager unset and skips SDK setup.
		mAppActivity = (AppActivity)activity;
	}

	/**
	 * 获取ProjectID
	 */
	public static int getProjectId()
	{
		// Reads the integer meta-data DOUZHI_CHANNEL from the manifest, with 0 when the key is
		// absent or the package lookup fails. getChanelID reads the same key.
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData.getInt("DOUZHI_CHANNEL", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取当前版本号
	 */
	public static String getCurrentVersion()
	{
		PackageManager packageManager = mAppActivity.getPackageManager();
		String version = null;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(mAppActivity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (packInfo != null) {
				// Returns null when the package lookup fails, and the literal text "null" when the
				// package has no versionName.
				version = packInfo.versionName == null ? "null" : packInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取资源版本号
	 */
	public static String getResVersion()
	{
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null if VER_RES_NAME is missing. Only a failed package
			// lookup yields the fixed fallback.
			return appInfo.metaData.getString("VER_RES_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			return "3.3.1.0";
		}
	}

	/**
	 * 获取当前版本代码
	 */
	public static int getCurrentVersionCode()
	{
		PackageManager packageManager = mAppActivity.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(mAppActivity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (packInfo != null) {
				// Stays 0 if the package lookup fails.
				versionCode = packInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Read by HandMethod at dispatch time, so it reflects the most recent request, not the one
	 * that posted the runnable.
	 */
	public int getCurHandlerId() {
		return mHanderId;
	}
	public static int getSdkLoginType() {
		return mSdkLoginType;
	}
	/**
	 * Written only by HandMethod in this class.
	 */
	public static void setSdkLoginType(int type) {
		Helper.mSdkLoginType = type;
	}
	public static void setExData(String mExData) {
		Helper.mExData = mExData;
	}
	
	public static String getExData() {
		return mExData;
	}
	/**
	 * 接收权限申请结果回调
	 * @param activity
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
     */
	public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults)
	{

		// Re-checks and logs the current state of each permission, whatever request produced this
		// result.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			DouzhiUtils.DebugLog("onRequestPermissionsResult READ_PHONE_STATE");
		}else{
			DouzhiUtils.DebugLog("onRequestPermissionsResult READ_PHONE_STATE success");
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			DouzhiUtils.DebugLog("onRequestPermissionsResult - CAMERA");
		}else{
			DouzhiUtils.DebugLog("onRequestPermissionsResult- CAMERA success");
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			DouzhiUtils.DebugLog("onRequestPermissionsResult - WRITE_EXTERNAL_STORAGE");
		}else{
			DouzhiUtils.DebugLog("onRequestPermissionsResult- WRITE_EXTERNAL_STORAGE success");
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			DouzhiUtils.DebugLog("onRequestPermissionsResult - RECORD_AUDIO");
		}else{
			DouzhiUtils.DebugLog("onRequestPermissionsResult- RECORD_AUDIO success");
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
				!= PackageManager.PERMISSION_GRANTED) {
			DouzhiUtils.DebugLog("onRequestPermissionsResult - RECORD_AUDIO");
		}else{
			DouzhiUtils.DebugLog("onRequestPermissionsResult- RECORD_AUDIO success");
		}

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				DouzhiUtils.DebugLog("onRequestPermissionsResult - RECORD_AUDIO");
			}else{
				DouzhiUtils.DebugLog("onRequestPermissionsResult- RECORD_AUDIO success");
			}
	}
	
	  /**
	   * 读取 udid
	   * @return
	   */
		public static String getDeviceUUID()
		{
			// Runtime permission requests happen only on Android 6.0 (M) or later, with a target
			// SDK above 22, and when the oppo_ads_tag resource is 1. Otherwise the device id is
			// read directly.
			int currentapiVersion=Build.VERSION.SDK_INT;
			int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;
			// 仅在OPPO广告开关打开时申请权限
			boolean oppoAdsOn = Integer.parseInt(mAppActivity.getResources().getString(
					R.string.oppo_ads_tag)) == 1;
			if (currentapiVersion >= Build.VERSION_CODES.M && targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1 && oppoAdsOn) {
				// Each missing permission is requested on its own with request code 1. The
				// requests are asynchronous, so their answers arrive after this method returns.
				if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.WRITE_CALENDAR)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.WRITE_CALENDAR}, 1);
				}
				if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
				}

				if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
				if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {
					// Without READ_PHONE_STATE the method returns "" right away. The logged
					// getOpenUDID call also yields "" in this state, because it checks the same
					// permission.
					ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
					DouzhiUtils.DebugLog("getOpenUDID" + getOpenUDID());
					return "";
				}else {
					// Permission already granted: returns the telephony device id, or "" if none
					// is available.
					return getOpenUDID();
				}
			} else {
				DouzhiUtils.DebugLog("getOpenUDID" + getOpenUDID());
				return getOpenUDID();
			}

		}
		/**
		 * Returns "" instead of null when the TelephonyManager is missing, when READ_PHONE_STATE
		 * is not granted, or when getDeviceId returns null.
		 */
		public static String getOpenUDID() {
			String devivceId = null;//设备号
			if (mTelephonyManager!=null&&ActivityCompat.checkSelfPermission(mAppActivity, Manifest.permission.READ_PHONE_STATE) ==PackageManager. PERMISSION_GRANTED) {
				devivceId = mTelephonyManager.getDeviceId();
			}
			if (devivceId == null) {
				devivceId = "";
			}
			DouzhiUtils.DebugLog("getOpenUDID111" + devivceId);
			 return devivceId;
		}
	
	
	/**
	 * 获取麦克风权限
	 */
	public static void openYvccManager(final int handlerId)
	{
		// Stores the callback id first. If the permission is missing, only a request is made and
		// Lua is not called back here, so the id waits in mHanderId until something calls
		// callbackLua.
		mHanderId = handlerId;

		int currentapiVersion=Build.VERSION.SDK_INT;
		int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;
		
		
		// On older systems, or when targeting SDK 22 or lower, microphone access needs no runtime
		// grant, so success (1) is reported at once.
		if (currentapiVersion >= Build.VERSION_CODES.M && targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (ContextCompat.checkSelfPermission(mAppActivity, Manifest. permission.RECORD_AUDIO)
			!= PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission. RECORD_AUDIO}, 1);
			}else {
				callbackLua(1);
			}
		}else {
			callbackLua(1);
		}
	}
	
	/**
	 *  回调脚本
	 * @param fCode 状态码
	 */
	public static void callbackLua(final int fCode)
	{
		// Runs on the GL thread, where the Lua bridge is called.
		mAppActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
		        // With no pending callback (id -1) the call does nothing, so a second callbackLua
		        // after the first is a no-op.
		        if (mHanderId > 0)
		        {
					// The code is sent as its decimal text; fCode 1 becomes "1".
					String jsonResult = String.format("%d", fCode);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHanderId, jsonResult);
					// 释放.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mHanderId);
					mHanderId = -1;
					Log.d("common tool ", "callbackLua "+jsonResult);
		        }
			}
		});
	}
	   
	/**
	 * 获取网络状态
	 */
	public static int getNetWorkType()
	{
		// Returns whatever PSNetwork reports for the current connection.
		return PSNetwork.getInternetConnectionStatus();
	}
	
	
	 /**
     * 获取包名
     * @return 返回包名.
     */
    public static String getPackageName()
    {
    	// Returns "" before any init has stored an activity.
    	if (mAppActivity == null) {
    		return "";
		}
        return mAppActivity.getPackageName();
    }


    /**
     * On Android 6.0 or later with a target SDK above 22 and no CAMERA grant, it only requests
     * CAMERA and WRITE_EXTERNAL_STORAGE with request code 2 and returns without opening anything.
     * Otherwise it starts UserInfoActivity with the extras url, userId and HandlerID.
     */
    public static void openNativeCamera(String projectCode, String tempUserId, int lHandlerID){
		int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;
		int currentapiVersion=android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP_MR1 && targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			DouzhiUtils.DebugLog("currentapiVersion");
			if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}else {
				int userId = 0;
				try {
					// A non-numeric user id such as "abc" is logged and sent as 0.
					userId = Integer.parseInt(tempUserId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(mAppActivity, UserInfoActivity.class);
				Bundle bundle= new Bundle();
				bundle.putString("url", projectCode);
				bundle.putInt("userId", userId);
				bundle.putInt("HandlerID", lHandlerID);
				intent.putExtras(bundle);
				mAppActivity.startActivity(intent);
			}
		}else {

			int userId = 0;
			try {
				userId = Integer.parseInt(tempUserId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(mAppActivity, UserInfoActivity.class);
			Bundle bundle= new Bundle();
			bundle.putString("url", projectCode);
			bundle.putInt("userId", userId);
			bundle.putInt("HandlerID", lHandlerID);
			intent.putExtras(bundle);
			mAppActivity.startActivity(intent);
		}
	}

	/**
	 * isLandscape 0 opens the portrait WebViewActivity; any other value opens WebViewActivity_l.
	 * Both receive the extras url and HandlerID.
	 */
	public static void openWebViewActivity(String url, int isLandscape, int lHandlerID){

		Log.e("cocos2dx - gg", "WebViewActivity - isLandscape:" + isLandscape);

		Intent intent = null;
		if (isLandscape == 0) {
			intent = new Intent(mAppActivity, WebViewActivity.class); //竖屏
		}else{
			intent = new Intent(mAppActivity, WebViewActivity_l.class); //横屏
		}

		Bundle bundle= new Bundle();
		bundle.putString("url", url);
		bundle.putInt("HandlerID", lHandlerID);
		intent.putExtras(bundle);
		mAppActivity.startActivity(intent);
	}

	/**
	 * Passes the text to TexasWordsFilter and returns its filtered result.
	 */
	public static String getFillterWords(String srcStr) {
		return TexasWordsFilter.getFilterString(srcStr);
	}
	
	/**
	 * 获取渠道ID
	 * @return chanleid.
	 */
	public static int getChanelID() {
		int VER_MARKETID = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(
					Helper.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when DOUZHI_CHANNEL is missing, so this matches
			// getProjectId.
			VER_MARKETID = appInfo.metaData.getInt("DOUZHI_CHANNEL");
		} catch (PackageManager.NameNotFoundException  e) {
			e.printStackTrace();
		}
		return VER_MARKETID;
	}
	
	/**
	 * 获取版本名
	 * @return
	 */
	public static String getProjectVer()
	{
		// The fixed string is returned only if the package lookup fails. A package with no
		// versionName gives null.
		String code = "3.3.1.0";
		try {
			PackageInfo m_Pkg_info = mAppActivity.getPackageManager().getPackageInfo(
					  getPackageName(), 0);
			 code = m_Pkg_info.versionName;
		}  catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 return code;
	}
	
	/**
	 * 获取平台ID
	 * @return
	 */
	public static int getPlatformId()
	{
		int platform = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(
					  getPackageName(), PackageManager.GET_META_DATA);
			// Integer meta-data DOUZHI_PLATFORM_ID, 0 if absent. It also names the login data
			// files: platform 7 gives "plat7_data_mi.bin".
			platform = appInfo.metaData.getInt("DOUZHI_PLATFORM_ID");
		}  catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 return platform;
	}
	
	
	/**
	 * 获取发布模式
	 * @return
	 */
	public static int getReleaseMode()
	{
		int releaseMode = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(
					  getPackageName(), PackageManager.GET_META_DATA);
			// Integer meta-data DOUZHI_RELEASE_MODE, 0 if absent or if the lookup fails.
			releaseMode = appInfo.metaData.getInt("DOUZHI_RELEASE_MODE");
		}  catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 return releaseMode;
	}
	

	/**
	 * Clipboard text handed from the UI thread to getCopyRoomNum's caller. s_RoomNumLock is the
	 * monitor both threads use to signal and wait.
	 */
	private  static String s_RoomNum = "";
	private static final Object s_RoomNumLock = new Object();
	/**
	 * 获取房间号
	 * @return 房间号
	 */
	public static String getCopyRoomNum() {
		// Cleared first, so an empty clipboard or a late UI thread gives "".
		s_RoomNum = "";
		// Called from a background thread, the read is queued. Called on the UI thread,
		// runOnUiThread runs it at once, so notify happens before wait, the wait lasts the full
		// 100 ms, and the value is already set.
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// Only a plain-text primary clip is read. Its first item's text becomes the
				// result.
				if (clipboard.hasPrimaryClip()
						  && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					s_RoomNum = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
					synchronized (s_RoomNumLock) {
						s_RoomNumLock.notify();
					}
				}
			}
		});
		synchronized (s_RoomNumLock) {
			try {
				// The caller waits at most 100 ms. If the UI thread has not read the clipboard by
				// then, the previous value, normally "", is returned.
				s_RoomNumLock.wait(100);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
		return s_RoomNum;
	}
	
	/**
	 * 复制房间号
	 * @param num 房间号
	 */
	public static void copyRoomNum(final int num){
		mAppActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				ClipboardManager clipboard = (ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The number is copied as decimal text: 1234 becomes "1234", with no label.
				clipboard.setPrimaryClip(ClipData.newPlainText(null, "" +num));
			}
		});
	}
	
	private static String s_copy = "";
	/**
	 * 复制公用方法
	 * @param CopyContent
	 */
	public static void copyContentToClipBoard(final String CopyContent)
	{
		// The text is kept in a static field that the runnable reads, so a later call before it
		// runs replaces what gets copied.
		s_copy = CopyContent;
		mAppActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				try{
					ClipboardManager clipboard = (ClipboardManager)  mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					// Any exception from the clipboard is caught and only printed, so the caller
					// is never told that the copy failed.
					clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", s_copy));
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	private static String webUrl = "";
	/**
	 * 打开Web
	 * @param url
	 */
	public static void showWebView(String url)
	{
		DouzhiUtils.DebugLog("showWebView - url:" + url);
		// Stored in a static field for the UI-thread runnable, which hands it to the shared
		// ComWebView.
		webUrl = url;
		mAppActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				ComWebView.getInstance().showWebView(webUrl);
			}
		});
		
		
	}
	
	/**
	 * 存储登录信息
	 */
	public static void saveLoginInfo(String info)
	{

		// Nothing is written if there is no login path. The file name is then appended directly to
		// the path, so the path must end with a separator.
		String path = DouzhiUtils.getLoginPath();

		if(path == null)
			return;

		// getBytes() uses the platform default charset, and getLoginJiamiInfo decodes with the
		// same default, so the two calls round-trip.
		byte[] data = info.getBytes();
		int len = data.length;

		String dataFileName = "plat" + Helper.getPlatformId() + "_data_mi.bin";
        try {
            File dataFile = new File(path + dataFileName);
            // FileOutputStream truncates any existing file, so each save replaces the previous
            // info completely.
            try (FileOutputStream fos = new FileOutputStream(dataFile)) {
                fos.write(data, 0, len);
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	/**
	 * 获取登录信息
	 */
	public static String getLoginJiamiInfo()
	{
        // Reads back the file written by saveLoginInfo. A missing file is silently treated as "",
        // and other I/O errors are printed and also give "".
        String logInfo = "";
        String path = DouzhiUtils.getLoginPath();
        String dataFileName = "plat" + Helper.getPlatformId() + "_data_mi.bin";
        File dataFile = new File(path + dataFileName);
        try (FileInputStream fis = new FileInputStream(dataFile)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = fis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();

            logInfo = bos.toString();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logInfo;
	}
	
	/**
	 * Returns 1 if the file written by saveLoginInfo exists, otherwise 0.
	 */
	public static int getHasJiamiFile()
	{
		String path = DouzhiUtils.getLoginPath();
		String dataFileName = "plat" + Helper.getPlatformId() + "_data_mi.bin";
		File dataFile = new File(path + dataFileName);
		if (dataFile.exists()) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * 获取登录信息
	 */
	public static String getLoginInfo()
	{	
        String logInfo = "";
        String path = DouzhiUtils.getLoginPath();
        // Reads "plat<id>_data.bin", a different name from the "_data_mi.bin" file that
        // saveLoginInfo writes. A missing file gives "".
        String dataFileName = "plat" + Helper.getPlatformId() + "_data.bin";
        File dataFile = new File(path + dataFileName);
        try (FileInputStream fis = new FileInputStream(dataFile)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = fis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();
            logInfo = bos.toString();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logInfo;

	}
	
	/**
	 * 获取游戏名称
	 */
	public static String getAppName(){
		
		// Used by the share methods to fill "%s" in titles and descriptions.
		return mAppActivity.getResources().getString(com.qq.e.R.string.app_name);
	}
	
	/**
	 * 获取IP配置
	 */
	public static String getIPConfigInfo()
	{
		String ipCfgInfo = "";
		String path = DouzhiUtils.getLoginPath();

		// Fixed file name under the login path. If the file is absent the result is "".
		File dataFile = new File(path + "ip_cfg_test.json");
		try (FileInputStream fis = new FileInputStream(dataFile)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = fis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			bos.close();
			ipCfgInfo = bos.toString();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ipCfgInfo;
	}
	
	/**
	 * Flag resources like this one must hold a decimal integer such as "1"; any other text makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static int getNeedSdkInit()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_init));
	}
	
	/**
	 * Case ids for HandMethod's switch. They must stay distinct, and the three public ones may
	 * also be passed on to doSdkShare and so be seen by VivoSdkHelper.
	 */
	public static final int TENCENT_WX_SHARE = 11;
	public static final int TENCENT_WX_LOGIN = 9;
	public static final int TENCENT_QQ_SHARE = 10;
	public static final int TENCENT_QQ_LOGIN = 8;
	public static final int AUTO_LOGIN = 12;
	private static final int CMGE_LOGIN = 1;
	private static final int CMGE_SWITCH_LOGIN = 5;
	private static final int CMGE_BANG_LOGIN = 6;
	private static final int CMGE_VISITOR_LOGIN_VIEW = 7;
	private static final int CMGE_PAY_NORMAL = 3;
	private static final int ALI_PAY = 13;
	private static final int WX_PAY = 14;
	private static final int CMGE_LOGOUT = 16;

	/**
	 * Values stored by setSdkLoginType in HandMethod: 1 is a normal or QQ/WX login, 2 a switch, 3
	 * a bind and 4 a quit.
	 */
	public static final int SDK_LOGIN_TYPE_NORMAL = 1;
	public static final int SDK_LOGIN_TYPE_SWITCH = 2;
	public static final int SDK_LOGIN_TYPE_BANG = 3;
	public static final int SDK_LOGIN_TYPE_QUIT = 4;
	
	/**
	 * Each of these getters parses its own string resource as an integer flag, with the same
	 * decimal-text rule as getNeedSdkInit.
	 */
	public static int getNeedStringFee() {
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.io_sdk_string_fee));

	}

	public static int getNeedSetFee() {
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.io_sdk_num_fee));
	}
	
	public static int getMustNeedSdkPay()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.mustNeedSdkPay));
	}

	public static int getNeedSdkExit()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_exit));
	}
	
	public static int getHaveQQWXLogin()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_tencent_login));
	}

	public static int getHaveQQLogin()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_qq_login));
	}

	/**
	 * 是否需要版权
	 * @return
	 */
	public static int getNeedCopyright()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_need_copyright));
	}

	/**
	 * 是否弹出绑定框
	 * @return
	 */
	public static int getNeedPopBang()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_pop_bang));
	}

	/**
	 * 是否显示登陆页版本号
	 * @return
	 */
	public static int getShowVersion()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_show_version));
	}

	
	/**
	 * 是否需要快速登陆页面
	 * @return
	 */
	public static int getNeedFastLogin()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_fast_logo));
	}
	
	/**
	 * 获取是否锁定实名
	 * @return
	 */
	public static int getShowSMRZ()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_smrz));
	}
	
	/**
	 * 获取是否过滤全逻辑词库
	 * @return
	 */
	public static int getNeedFilteAllrWords()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_filter_all_words));
	}
	
	/**
	 * 获取切换场景背景图片名字
	 * @return
	 */
	public static String getSwitchSceneBgName()
	{	
		return mAppActivity.getResources().getString(R.string.switch_bg_pic);
	}
	
	/**
	 * 获取是否禁用游客接口
	 * @return
	 */
	public static int getNeedYouKe()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_need_youke));
	}
	
	/**
	 * 获取闪屏图片名字
	 * @return
	 */
	public static String getSplashScreenPic()
	{
		return mAppActivity.getResources().getString(R.string.splashScreen_pic);
	}
	
	/**
	 * 获取设置配置信息
	 * @return
	 */
	public static String getSetCfgInfo()
	{
		// Parsing and re-serialising normalises the JSON text. If the resource is not valid JSON,
		// the raw resource string is returned unchanged.
		String ret = mAppActivity.getResources().getString(R.string.setting_configs);

		try {

			JSONObject jsonObj = new JSONObject(ret);
			ret =	jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 是否显示AD统计
	 * @return
	 */
	public static int  getAdTJTag() {


		// Same integer-flag parsing as the other resource getters.
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.ads_tj_tag));
	}
	
	
	
	/**
	 * 获取SDK logo图片名字
	 * @return
	 */
	public static String getSDKLogoPic()
	{
		return mAppActivity.getResources().getString(R.string.sdk_logo_pic);
	}
	
	public static String getCopyRightPic()
	{
		return mAppActivity.getResources().getString(R.string.copyright_pic);
	}
	
	public static String getLogoName()
	{
		return mAppActivity.getResources().getString(R.string.logo_pic);
	}
	
	public static String getLoginBgPic()
	{
		return mAppActivity.getResources().getString(R.string.login_bg_pic);
	}
	
	/**
	 * 获取游戏大厅图片
	 * @return
	 */
	public static String getLobbyBgPic(){
		return mAppActivity.getResources().getString(R.string.lobby_bg_pic);
	}
	
	/**
	 * 获取美女图片
	 * @return
	 */
	public static String getBeautyPic(){
		return mAppActivity.getResources().getString(R.string.lobby_girl_pic);
	}
	
	
	/**
	 * 获取支付类型
	 * @return 支付类型
	 */
	public static int getPayType(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.pay_type));
	}
	
	
	public static int getChannelType(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.channel_type));
	}
	
	public static int getHasAllResource(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.io_all_res));
	}
	
	
	public static int getSiRenRoomFlag(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.io_si_ren_room));
	}
	
	
	public static int getGameStyle(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.game_style));
	}
	
	public static int getLogoShowUserProtocol(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.show_userpro));
	}
	
	/**
	 * 安装apk文件
	 * @param fileName
	 */
	public static void installApkFile(String fileName)
	{
        // The APK is looked up in the DouzhiUtils APK directory under the name UpdateHelper
        // derives from fileName.
        String filePath = DouzhiUtils.getApkPath() + UpdateHelper.getApkFileName(fileName);
        File apkfile = new File(filePath);
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets the installer intent start from the Context returned by
		// AppActivity.getContext().
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		AppActivity.getContext().startActivity(intent);
	}
	
	/**
	 * get time stamp for file last time
	 * @param fileName
	 */
	public static long getFilelastModifiedTime(String fileName)
	{
		// Returns 0 for a missing file, otherwise the modification time in milliseconds since the
		// epoch.
		File file = new File(fileName);
		if (!file.exists()) {
			return 0l;  
		}
		return file.lastModified(); 
	}
	
	/**
	 * Gives other code the order most recently built by cmgePay, or null before the first pay
	 * call.
	 */
	public static PayOrders getmPayOrders() {
		return mPayOrders;
	}

	public void setmPayOrders(PayOrders mPayOrders) {
		Helper.mPayOrders = mPayOrders;
	}
	
	
	
	/**
	 ***************************************************************
	 ****************************************************************
	 ****************************************************************
	 ****************************************************************
	 **********************广告配置 ( Start ) ***********************
	 ****************************************************************
	 ****************************************************************
	 ****************************************************************
	 ****************************************************************
	 */
	
	/**
	 * 获取DFMJ标记
	 * @return
	 */
	public static int getIsDFMJTag()
	{	
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.dfmj_tag));
	}
	
	/**
	 * 获取OPPO广告开关
	 * @return
	 */
	public static int getOPPOAdsTag()
	{	
		// Gate for the whole ad section, getDeviceUUID's permission requests, getMachineBrand and
		// the reward-video setup in init: only the value 1 enables them.
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.oppo_ads_tag));
	}


	/**
	 * 加载视频广告
	 */
	public static void loadVideo(final int hanler,final String exdata)
	{
		// With the ad flag off, the handler id is not stored and no ad listener is called.
		if (getOPPOAdsTag() == 1)
		{
			mHanderId = hanler;
			mHanderExData = exdata;
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							VivoSdkHelper.getInstance().VideoADListener(mHanderId, mHanderExData);
						}
					}
			);
		}
	}

	/**
	 * Extra data for the ad requests, kept beside mHanderId and read by the posted runnables at
	 * run time.
	 */
	private static String mHanderExData = "";
	 /**
	  * 加载插屏广告
	  */
	public static void loadInterstitialAd(final int hanler,final String exdata)
	{
		// Same pattern as loadVideo, but the request goes to VivoSdkHelper.InterstialListener.
		if (getOPPOAdsTag() == 1)
		{
			DouzhiUtils.DebugLog("loadInterstitialAd mHanderExData");
			mHanderId = hanler;
			mHanderExData = exdata;

			DouzhiUtils.DebugLog("loadInterstitialAd mHanderExData"+mHanderExData);
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							VivoSdkHelper.getInstance().InterstialListener(mHanderId, mHanderExData);
						}
					}
			);
		}
	}

	/**
	 * 加载Banner广告
	 */
	public static void loadBannerAd(final int hanler,final String exdata,final String adpID)
	{
		// Stores the handler and data, then calls the same InterstialListener as
		// loadInterstitialAd.
		if (getOPPOAdsTag() == 1)
		{	
			mHanderId = hanler;
			mHanderExData = exdata;
			DouzhiUtils.DebugLog("loadBannerAd mHanderExData"+mHanderExData );
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							VivoSdkHelper.getInstance().InterstialListener(mHanderId, mHanderExData);
						}
					}
			);
		}
	}
	/**
	 * close banner
	 */
	public static void closeBannerAd()
	{
		if (getOPPOAdsTag() == 1)
		{
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
						}
					}
			);
			
		}
	}
	
	/**
	  * 加载原生广告
	  */
	public static void loadNativeAd(final int hanler,final String exdata)
	{
		if (getOPPOAdsTag() == 1)
		{
			mHanderId = hanler;
			mHanderExData = exdata;
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							// NativeADListene is called statically on VivoSdkHelper, not through
							// getInstance.
							VivoSdkHelper.NativeADListene(mHanderId, mHanderExData);
						}
					}
			);
			
		}
	}
	
	/**
	 * 关闭原生广告
	 */
	public static void closeNativeAd(){
		if (getOPPOAdsTag() == 1)
		{
			mAppActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
						}
					}
			);
			
		}
	}
	
	  /**
	  * 获取机型名称
	  * @return
	  */
	public static String getMachineBrand()
	{
		// Returns Build.BRAND only when the ad flag is on; otherwise "".
		String Brand ="";
		if (getOPPOAdsTag() == 1)
		{
			Brand = Build.BRAND;
		}
		return Brand;
	}
	
	  /**
	   * 保存闪屏标记
	   */
	public static void setSplashTag(int flag)
	{
		// Stored under the key "SPLASH_" in the private "myPreference" file. commit() writes
		// synchronously before returning.
		SharedPreferences sp=mAppActivity.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("SPLASH_", flag);
		editor.commit();
	}
	/**
	 *  获取support_fishFlag配置
	 * @return
	 */
	public static int getSupportFishFlag()
	{
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.support_fishFlag));
	}

	/**
	 * 请求使用SDK 认证
	 */
	public static void checkSDKCertification(final int hanler){

		// The handler id is stored before the post, so getCertificationInfo receives the id as it
		// stands when the runnable runs.
		mHanderId = hanler;
		mAppActivity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						VivoSdkHelper.getInstance().getCertificationInfo(mHanderId);
					}
				}
		);

	}

	/**
	 * 打开 使用SDK 认证
	 */
	public static void openSDKCertification(){

		// Opens the certification info on the UI thread without a handler id, so no Lua callback
		// is tied to this call.
		mAppActivity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						VivoSdkHelper.getInstance().openCertificationInfo();
					}
				}
		);

	}

	public static int getShowKfService(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.show_kfxx));
	}

	public static int getShowZT(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				R.string.show_zt));
	}

	public static int getCheckSupH5Game(){
		// Fixed at 1, with no resource lookup.
		return 1;
	}
	
	public static int getVivoGameCenter(){
		// Returns the vivo_boot_start field that AppActivity holds.
		return mAppActivity.vivo_boot_start;
	}

	public static String getGameName(){
		return mAppActivity.getResources().getString(R.string.game_name);
	}

	public static void ToXiaoMiAgree()
	{
		DouzhiUtils.DebugLog("Helper ToXiaoMiAgree==");
		// BoolXiaoMiAgree runs on the UI thread.
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAppActivity.BoolXiaoMiAgree();
			}
		});
	}

	public static int getShowCheckPermissions(){
		// These two flags come from the cocos2dx library's resources, not the app's, but are
		// parsed the same way.
		return Integer.parseInt(mAppActivity.getResources().getString(
				org.cocos2dx.lib.R.string.show_CheckPermissions));
	}

	public static int getShowCheckBox(){
		return Integer.parseInt(mAppActivity.getResources().getString(
				org.cocos2dx.lib.R.string.show_CheckBox));
	}


	public static void exitGame(){
	}


}
