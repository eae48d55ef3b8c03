/*
 * Drives Helper's platform calls on the started app and checks what Android and Lua see: files,
 * permission requests, network type, clipboard, web views, camera, word masking and APK install.
 * idle runs the main looper's queued work, and asked gives the permissions in the last request.
 * Lua answers are read as "handler:value" strings from the bridge's record, which keeps growing
 * through a test.
 */
package org.cocos2dx;

import static android.Manifest.permission.*;
import static android.content.Context.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.platform.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PlatformTest extends AppTestBase {
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String[] asked() {
		return shadowOf(app).getLastRequestedPermission().requestedPermissions;
	}

	@Test
	public void loginFilesAreKeptInTheLoginPath() throws Exception {
		// No Jiami file exists until saveLoginInfo writes one. getLoginJiamiInfo then reads the
		// same text back.
		assertEquals(0, Helper.getHasJiamiFile());
		Helper.saveLoginInfo("{\"user\":\"张三\"}");
		assertEquals("{\"user\":\"张三\"}", Helper.getLoginJiamiInfo());
		assertEquals(1, Helper.getHasJiamiFile());
		// The plain login file and the ip file are separate from it and start empty. The writes
		// below name the files they read in getFilesDir.
		assertEquals("", Helper.getLoginInfo());
		assertEquals("", Helper.getIPConfigInfo());
		Files.write(new File(app.getFilesDir(), "plat9_data.bin").toPath(), "old".getBytes());
		Files.write(new File(app.getFilesDir(), "ip_cfg_test.json").toPath(), "{\"ip\":1}".getBytes());
		assertEquals("old", Helper.getLoginInfo());
		assertEquals("{\"ip\":1}", Helper.getIPConfigInfo());
	}

	@Test
	public void deviceIdsNeedThePhonePermission() {
		shadowOf(app.getApplication()).denyPermissions(READ_PHONE_STATE);
		// Without READ_PHONE_STATE both ids are empty, and the permission is requested once the
		// main looper runs.
		assertEquals("", Helper.getOpenUDID());
		assertEquals("", Helper.getDeviceUUID());
		idle();
		assertArrayEquals(new String[] {READ_PHONE_STATE}, asked());
		shadowOf(app.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_CALENDAR, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
		// After the grant, both ids are the engine's DEVICE_ID.
		assertEquals(Cocos2dxEngine.DEVICE_ID, Helper.getOpenUDID());
		assertEquals(Cocos2dxEngine.DEVICE_ID, Helper.getDeviceUUID());
		ShadowBuild.setBrand("vivo");
		assertEquals("vivo", Helper.getMachineBrand());
	}

	@Test
	public void networkTypeIsNoneWifiOrMobile() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, Helper.getNetWorkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, Helper.getNetWorkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, Helper.getNetWorkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(0, Helper.getNetWorkType());
	}

	@Test
	public void microphoneIsAskedForThenAnswered() throws Exception {
		// The first call only asks for RECORD_AUDIO and nothing reaches Lua; the second call gets
		// "7:1".
		Helper.openYvccManager(8);
		idle();
		assertArrayEquals(new String[] {RECORD_AUDIO}, asked());
		assertEquals(Arrays.asList(), lua());
		Helper.openYvccManager(7);
		assertEquals(Arrays.asList("7:1"), lua());
	}

	private String roomNum() throws Exception {
		// getCopyRoomNum runs on a worker thread while the main looper is idled, because the call
		// finishes only once main-thread work has run.
		FutureTask<String> read = new FutureTask<>(Helper::getCopyRoomNum);
		new Thread(read).start();
		while (!read.isDone()) {
			idle();
		}
		return read.get();
	}

	@Test
	public void clipboardCopiesAndReadsBack() throws Exception {
		// An empty clipboard gives "". copyRoomNum's number comes back as text, and
		// copyContentToClipBoard replaces it.
		assertEquals("", roomNum());
		Helper.copyRoomNum(123456);
		assertEquals("123456", roomNum());
		Helper.copyContentToClipBoard("房间 88");
		assertEquals("房间 88", roomNum());
	}

	@Test
	public void webViewOverTheGameClosesOnBack() throws Exception {
		ViewGroup content = app.findViewById(android.R.id.content);
		Helper.showWebView("https://example.com/help");
		idle();
		// The page sits inside the frame that is the content's first child.
		WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
		Cocos2dxEngine.back();
		// Back removes only the overlay; the game activity keeps running.
		assertEquals(0, content.getChildCount());
		assertFalse(app.isFinishing());
	}

	@Test
	public void webActivitiesCallBackOnceOnClose() throws Exception {
		// The second argument picks the class: 0 gives WebViewActivity and 1 gives the landscape
		// WebViewActivity_l. Each close adds one "id:1".
		Helper.openWebViewActivity("https://example.com/a", 0, 5);
		lua();
		assertEquals(WebViewActivity.class, Cocos2dxEngine.top().getClass());
		Cocos2dxEngine.back();
		assertEquals(Arrays.asList("5:1"), lua());
		Helper.openWebViewActivity("https://example.com/b", 1, 6);
		lua();
		assertEquals(WebViewActivity_l.class, Cocos2dxEngine.top().getClass());
		Cocos2dxEngine.back();
		// The list still holds 5:1 from before and no second entry for 5, so the first handler was
		// not called again.
		assertEquals(Arrays.asList("5:1", "6:1"), lua());
		assertSame(app, Cocos2dxEngine.top());
	}

	@Test
	public void cameraPhotoPathReachesLua() throws Exception {
		shadowOf(app.getApplication()).grantPermissions(CAMERA);
		Helper.openNativeCamera("p", "42", 9);
		// The photo path under getExternalFilesDir, named from "42", reaches handler 9, and the
		// game activity is back on top.
		assertEquals(Arrays.asList("9:" + new File(app.getExternalFilesDir(null), "42.jpg")), lua());
		assertSame(app, Cocos2dxEngine.top());
	}

	@Test
	public void cameraCancelGivesEmptyAndNoPermissionOpensNothing() throws Exception {
		shadowOf(app.getApplication()).grantPermissions(CAMERA);
		Helper.openNativeCamera("p", "guest", 10);
		idle();
		// The UserInfoActivity is built by hand from the started intent, so that the camera result
		// can be fed to it.
		Activity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertTrue(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().endsWith("/0.jpg"));
		shadowOf(info).receiveResult(camera, Activity.RESULT_CANCELED, null);
		idle();
		// A cancel answers handler 10 with an empty value and finishes the activity.
		assertEquals(Arrays.asList("10:"), Cocos2dxLuaJavaBridge.calls);
		assertTrue(info.isFinishing());
		shadowOf(app.getApplication()).denyPermissions(CAMERA);
		Helper.openNativeCamera("p", "42", 11);
		idle();
		// Without CAMERA, both CAMERA and WRITE_EXTERNAL_STORAGE are requested, and handler 11
		// gets nothing.
		assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, asked());
		assertEquals(Arrays.asList("10:"), lua());
		assertSame(app, Cocos2dxEngine.top());
	}

	@Test
	public void listedWordsAreMasked() {
		// Each masked word keeps its length in '*', and the text between words is left untouched.
		assertEquals("你这个**，**吧 ****!", Helper.getFillterWords("你这个傻逼，去死吧 fuck!"));
	}

	@Test
	public void apkInstallAndFileTime() throws Exception {
		Helper.installApkFile("https://example.com/dl/game.apk?v=2");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The query is dropped from the URL, and the file is expected in the APK folder, as
		// UpdateHelper.getApkFileName and DouzhiUtils.getApkPath give it.
		assertEquals(Uri.fromFile(new File(DouzhiUtils.getApkPath() + "game.apk")), install.getData());
		File apk = new File(app.getFilesDir(), "x.apk");
		// A missing file reads as 0; once created, the file gives back the set time in
		// milliseconds.
		assertEquals(0, Helper.getFilelastModifiedTime(apk.getPath()));
		apk.createNewFile();
		apk.setLastModified(1600000000000L);
		assertEquals(1600000000000L, Helper.getFilelastModifiedTime(apk.getPath()));
	}
}
