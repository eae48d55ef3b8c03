package org.cocos2dx;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.SplashActivity;
import org.cocos2dx.lua.VideoActivity;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.server.PaySignServer;
import org.cocos2dx.thirdsdk.OrderBean;
import org.cocos2dx.thirdsdk.RoleInfoBean;
import org.cocos2dx.thirdsdk.ThirdConfigs;
import org.cocos2dx.thirdsdk.VivoSdkHelper;
import org.cocos2dx.thirdsdk.VivoSign;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The vivo jobs as Lua calls them: consent, login, quit, pay, ads, real-name, share, jumps. */
public class VivoTest extends AppTestBase {
	/**
	 * The real stdout, kept so restore() can put it back and output after this test reaches the
	 * console again.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * The PrintStream set in capture() flushes on every println, so printed() sees a line as soon
	 * as it is written.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private HttpServer server;

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		if (server != null) {
			server.stop(0);
		}
		// The consent test leaves SPLASH_ID empty and the ad test blanks the interstitial id;
		// these statics outlive the test, so they are reset here.
		SplashActivity.SPLASH_ID = VivoSdkHelper.VIVO_SPLASH_ID;
		VivoSdkHelper.VIVO_INTERSTITIAL_ID = "YOUR_VIVO_INTERSTITIAL_ID";
	}

	private String printed() {
		return out.toString(UTF_8);
	}

	/** Lets the app run until Lua has had n calls (the signing request runs on its own thread). */
	private List<String> lua(int n) throws Exception {
		// Polls at most 20 times at 100 ms, about 2 s in all, then returns the calls whatever
		// their count, leaving a shortfall to the caller's assertion.
		for (int i = 0; i < 20 && lua().size() < n; i++) {
			Thread.sleep(100);
		}
		// Returns the shared list itself, not a copy, which is why the pay loop clears it between
		// rounds.
		return Cocos2dxLuaJavaBridge.calls;
	}

	/**
	 * Parses what follows the first colon as JSON: for the call 3:{"status":"cancel"} and handler
	 * 3 it gives {"status":"cancel"}; the handler number holds no colon, so the first one is
	 * always the separator.
	 */
	private JSONObject answer(int i, int handler) throws Exception {
		String call = lua().get(i);
		// The colon in the prefix keeps handler 1 from matching a call to handler 12.
		assertTrue(call, call.startsWith(handler + ":"));
		return new JSONObject(call.substring(call.indexOf(':') + 1));
	}

	@Test
	public void consentStartsTheSdksAndTheSplashUnlessTurnedOff() throws Exception {
		// Cleared first so the assertSame below proves that consent itself set the activity.
		VideoActivity.mActivity = null;
		for (String id : new String[] {SplashActivity.SPLASH_ID, ""}) {
			SplashActivity.SPLASH_ID = id;
			// Emptied each round so the second pass cannot pass on lines printed by the first.
			out.reset();
			Helper.ToXiaoMiAgree();
			lua();
			assertSame(app, VideoActivity.mActivity);
			assertTrue(printed().contains("init " + ThirdConfigs.APP_ID));
			assertTrue(printed().contains("opened org.cocos2dx.lua.SplashActivity"));
			assertTrue(printed().contains("closed org.cocos2dx.lua.SplashActivity"));
			assertSame(app, Cocos2dxEngine.top());
		}
		// With the splash tag at 0, consent must start no activity at all.
		Helper.setSplashTag(0);
		Helper.ToXiaoMiAgree();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void everyLoginAnswersLuaWithTheAccount() throws Exception {
		assertEquals(0, Helper.canAutoLogin());
		Helper.cmgeLogin("{\"a\":1}", 1);
		JSONObject login = answer(0, 1);
		assertEquals("success", login.getString("status"));
		assertEquals("local-open-id", login.getString("openId"));
		assertFalse(login.getString("token").isEmpty());
		assertEquals("vivo player", login.getString("userName"));
		assertEquals("{\"a\":1}", login.getString("exData"));
		assertEquals(1, login.getInt("loginType"));
		assertEquals(1, Helper.canAutoLogin());
		Runnable[] logins = {() -> Helper.tencentLogin(0, 2), () -> Helper.tencentLogin(1, 3),
				() -> Helper.tencentLogin(2, 4), () -> Helper.SdkAutoLogin("e", 5), () -> Helper.switchLogin("e", 6),
				() -> Helper.visitorLoginView("e", 7), () -> Helper.visitorUserLogin("e", 8)};
		int[] types = {1, 1, 1, 1, 2, 2, 3};
		for (int i = 0; i < logins.length; i++) {
			logins[i].run();
			// The cmgeLogin answer is index 0, so path i is read at index i + 1 with handler i +
			// 2; switchLogin (i = 4) is answer 5, to handler 6, with loginType 2 and exData "e".
			login = answer(i + 1, i + 2);
			assertEquals("success", login.getString("status"));
			assertEquals(i < 3 ? "" : "e", login.getString("exData"));
			assertEquals(types[i], login.getInt("loginType"));
		}
	}

	@Test
	public void cancelledLoginAnswersCancelAndIsNotRemembered() throws Exception {
		VivoUnionSDK.setLoginCancel(true);
		Helper.cmgeLogin("", 3);
		assertEquals("cancel", answer(0, 3).getString("status"));
		// A cancelled login must leave auto-login off.
		assertEquals(0, Helper.canAutoLogin());
	}

	@Test
	@SuppressWarnings("removal")
	public void quitGameExitsOnConfirmAndKeepsRunningOnCancel() throws Exception {
		// Lets everything but System.exit, which becomes a SecurityException, so a confirmed quit
		// can be seen without ending the test JVM; the empty checkPermission also lets the finally
		// block remove this manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			VivoUnionSDK.setExitCancel(true);
			Helper.quitGame("", 1);
			lua();
			assertFalse(app.isFinishing());
			assertSame(app, Cocos2dxEngine.top());
			VivoUnionSDK.setExitCancel(false);
			// With exit no longer cancelled, the confirm callback runs inside lua() and its exit
			// surfaces there as a SecurityException carrying status 0.
			Helper.quitGame("", 1);
			try {
				lua();
				fail("no exit");
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
		} finally {
			System.setSecurityManager(null);
		}
		// Checked after the exit was stopped, so it shows the app was finished before it asked to
		// exit.
		assertTrue(app.isFinishing());
	}

	@Test
	public void everyPayTypeSignsTheOrderAndAnswersUnpaid() throws Exception {
		server = PaySignServer.start(ThirdConfigs.PAY_HTTP);
		for (int type : new int[] {3, 1, 2}) {
			out.reset();
			Helper.cmgePay("{\"payType\":" + type + ",\"payAmount\":4,\"propsType\":4,\"propsId\":1,\"userId\":\"42\"}", type);
			assertEquals(Arrays.asList(type + ":{\"status\":\"fail\"}"), lua(1));
			assertTrue(printed().matches("(?s).*extInfo=42_4_1_870003_3\\.2\\.6\\.0,.*"));
			// payAmount 4 becomes orderAmount 400; the three keys can be checked as one run
			// because the printed map is sorted and no key between them is set.
			assertTrue(printed().contains("orderAmount=400, productDesc=游戏内购买道具, productName=10万金币"));
			assertTrue(printed().matches("(?s).*vivoSignature=[0-9a-f]{32}.*"));
			// Together with out.reset() above, lets lua(1) in the next round wait for that round's
			// own answer.
			Cocos2dxLuaJavaBridge.calls.clear();
		}
	}

	@Test
	public void payAnswersSuccessOnlyForAConfirmedOrder() throws Exception {
		server = PaySignServer.start(ThirdConfigs.PAY_HTTP);
		String order = "{\"payType\":3,\"payAmount\":6,\"propsType\":10,\"propsId\":1}";
		// Code 0 is not enough on its own: the order query still answers not paid, so call 1 gets
		// fail and nothing is reported complete.
		VivoUnionSDK.setPayResult(0);
		Helper.cmgePay(order, 1);
		lua(1);
		assertFalse(printed().contains("orders complete"));
		VivoUnionSDK.setOrderPaid(true);
		Helper.cmgePay(order, 2);
		lua(2);
		assertTrue(printed().contains("orders complete ["));
		// Code 0 stays set for call 2, which now succeeds through the paid query; -100 also ends
		// in success, since the query still answers paid, and -1 gives cancel.
		VivoUnionSDK.setPayResult(-100);
		Helper.cmgePay(order, 3);
		lua(3);
		VivoUnionSDK.setPayResult(-1);
		Helper.cmgePay(order, 4);
		assertEquals(Arrays.asList("1:{\"status\":\"fail\"}", "2:{\"status\":\"success\"}",
				"3:{\"status\":\"success\"}", "4:{\"status\":\"cancel\"}"), lua(4));
	}

	@Test
	public void orderCallbackInfoNeedsPropsTypeAndId() throws Exception {
		// Callback info stays empty unless both propsType and propsId are given; the exact string
		// below fixes the key order too.
		Helper.cmgePay("{\"propsId\":1}", 1);
		assertEquals("", Helper.getmPayOrders().getDzCallbackInfo());
		Helper.cmgePay("{\"propsType\":4}", 1);
		assertEquals("", Helper.getmPayOrders().getDzCallbackInfo());
		Helper.cmgePay("{\"propsType\":4,\"propsId\":1,\"userId\":\"42\",\"version\":\"9\"}", 1);
		assertEquals("{\"projectId\":870003,\"userId\":\"42\",\"proType\":4,\"proId\":1,\"version\":\"9\"}",
				Helper.getmPayOrders().getDzCallbackInfo());
		assertTrue(lua().isEmpty());
	}

	@Test
	public void missedOrdersAreReportedComplete() throws Exception {
		// Both missed orders exist before checkHWBDPay registers the handler, and the app reports
		// both complete in one call.
		VivoUnionSDK.addMissedOrder("T1");
		VivoUnionSDK.addMissedOrder("T2");
		Helper.checkHWBDPay();
		lua();
		assertTrue(printed().contains("orders complete [T1, T2]"));
	}

	@Test
	public void localSignatureCoversTheFilledFieldsInKeyOrder() throws Exception {
		OrderBean order = new OrderBean("o1", "e", "n", "600", "p", "d", new RoleInfoBean("", "", "", "", "r", "", ""));
		// Filled fields as key=value joined by & in key order, then & and the bare app key; the
		// role fields left empty are absent, only roleId appears.
		String signed = "appId=" + ThirdConfigs.APP_ID + "&cpOrderNumber=o1&extInfo=e&notifyUrl=n&orderAmount=600"
				+ "&productDesc=d&productName=p&roleId=r&" + ThirdConfigs.APP_KEY;
		// %032x keeps the leading zeros that BigInteger drops, so the MD5 digest is always 32 hex
		// digits.
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))));
		assertEquals(sign, VivoSign.getSignature(order));
		String info = VivoSign.createPayInfo("u", order).toString();
		assertTrue(info, info.contains("cpOrderNo=o1") && info.contains("extUid=u") && info.contains("vivoSignature=" + sign));
	}

	@Test
	public void rewardVideoLoadsFirstThenPlaysAndAnswersOneOnlyWhenWatched() throws Exception {
		VideoActivity.getInstance().mVivoVideoAD = null;
		Helper.loadVideo(1, "x");
		assertTrue(lua().isEmpty());
		Helper.loadVideo(1, "x");
		assertEquals(Arrays.asList("1:1"), lua());
		VivoVideoAd.setCloseEarly(true);
		Helper.loadVideo(2, "x");
		assertEquals(Arrays.asList("1:1", "2:0"), lua());
	}

	@Test
	public void videoActivityHandsBackResumeAndPauseToItsBridge() {
		// setup() resumes the activity before the bridge is set, so only the later pause and
		// resume reach the bridge.
		ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class).setup();
		StringBuilder seen = new StringBuilder();
		boolean[] take = {true};
		video.get().setActivityBridge(new ActivityBridge() {
			@Override
			public boolean onBackPressed() {
				seen.append("back ");
				return take[0];
			}

			@Override
			public void onResume() {
				seen.append("resume ");
			}

			@Override
			public void onPause() {
				seen.append("pause ");
			}
		});
		video.pause().resume();
		// The bridge takes this back press and the activity stays open; once it declines, the
		// press finishes the activity.
		video.get().onBackPressed();
		assertFalse(video.get().isFinishing());
		take[0] = false;
		video.get().onBackPressed();
		assertTrue(video.get().isFinishing());
		assertEquals("pause resume back back ", seen.toString());
	}

	@Test
	public void interstitialBannerAndNativeAnswerOnCloseAndZeroWithoutAnId() throws Exception {
		Helper.loadInterstitialAd(1, "x");
		lua();
		Helper.loadBannerAd(2, "x", "id");
		lua();
		Helper.loadNativeAd(3, "x");
		lua();
		VivoSdkHelper.VIVO_INTERSTITIAL_ID = "";
		Helper.loadNativeAd(4, "x");
		assertEquals(Arrays.asList("1:1", "2:1", "3:1", "4:0"), lua());
	}

	@Test
	public void realNameAnswersWhetherVerifiedAndItsPageOpens() throws Exception {
		Helper.checkSDKCertification(1);
		lua();
		VivoUnionSDK.setRealNameVerified(true);
		Helper.checkSDKCertification(2);
		// Opening the real-name page sends nothing to Lua, so only two answers are expected.
		Helper.openSDKCertification();
		assertEquals(Arrays.asList("1:0", "2:1"), lua());
		assertTrue(printed().contains("real-name page opened"));
	}

	@Test
	public void sharesGoThroughTheShareSheetAndAnswerLua() throws Exception {
		for (int type = 1; type <= 2; type++) {
			// The chooser title is the first format with %s filled by the game name; the send text
			// is the second format filled the same way, a space and the link.
			Helper.tencentShare(0, "玩%s", "来%s", "http://u", type, 0, type);
			Intent chooser = shadowOf(app).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("玩快乐广东麻将", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("来快乐广东麻将 http://u", send.getStringExtra(Intent.EXTRA_TEXT));
		}
		// Type 3 starts no activity and, as the final list shows, sends no answer.
		Helper.tencentShare(0, "t", "d", "u", 3, 0, 3);
		assertNull(shadowOf(app).getNextStartedActivity());
		Helper.shareImgToWeChat(0, "%s玩", "d", "/a.png", true, 4);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("快乐广东麻将玩", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(new File("/a.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(Arrays.asList("1:1", "2:1", "4:1"), lua());
	}

	@Test
	public void jumpsOpenTheUrlAndTheGameCentre() throws Exception {
		Helper.jumpComment("market://details?id=x", "x");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=x", view.getDataString());
		Helper.ToVivoGameCenter();
		assertTrue(printed().contains("vivo game centre opened"));
	}
}
