/*
 * Every test gets a freshly started app with its privacy terms accepted. The bridge record and the
 * SDK test switches are put back to their defaults first.
 */
package org.cocos2dx;

import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.Helper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher and accepts the privacy terms, as a player does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected AppActivity app;

	@Before
	public void startApp() throws Exception {
		// The recorded calls and SDK switches are static, so they are reset before each start;
		// otherwise one test's answers would carry into the next.
		Cocos2dxLuaJavaBridge.calls.clear();
		VivoUnionSDK.setPayResult(VivoUnionSDK.FAILED);
		VivoUnionSDK.setOrderPaid(false);
		VivoUnionSDK.setExitCancel(false);
		VivoUnionSDK.setRealNameVerified(false);
		VivoUnionSDK.setLoginCancel(false);
		VivoVideoAd.setCloseEarly(false);
		app = (AppActivity) Cocos2dxEngine.start();
		Helper.ToXiaoMiAgree();
		// settle lets the work queued by the privacy acceptance run before the test body starts.
		Cocos2dxEngine.settle();
	}

	/** Lets the app run, then gives the calls back to Lua so far ("handler:value"). */
	protected List<String> lua() throws Exception {
		Cocos2dxEngine.settle();
		return Cocos2dxLuaJavaBridge.calls;
	}
}
