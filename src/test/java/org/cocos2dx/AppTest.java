/*
 * Checks, on the app that AppTestBase starts, that Helper exposes the running activity and the
 * configuration read from resources and the manifest. It also checks that the game-centre flag
 * follows the launch intent.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.Helper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends AppTestBase {
	@Test
	public void launcherStartsTheGameForLua() {
		assertSame(app, Helper.mAppActivity);
		assertEquals("com.peldevik.klgdmj.vivo", Helper.getPackageName());
	}

	@Test
	public void configurationComesFromTheResources() throws Exception {
		assertEquals(1, Helper.getOPPOAdsTag());
		assertEquals(3, Helper.getPayType());
		assertEquals(1, Helper.getShowCheckBox());
		assertEquals("快乐广东麻将", Helper.getAppName());
		assertEquals("klgdmj", Helper.getGameName());
		// The settings value is JSON, and only its "music" field is checked.
		assertEquals(1, new JSONObject(Helper.getSetCfgInfo()).getInt("music"));
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals(870003, Helper.getProjectId());
		assertEquals(870003, Helper.getChanelID());
		assertEquals(9, Helper.getPlatformId());
		assertEquals(1, Helper.getReleaseMode());
		assertEquals("3.2.6.0", Helper.getResVersion());
		// The resource, current and project versions all give the same string in this build.
		assertEquals("3.2.6.0", Helper.getCurrentVersion());
		assertEquals("3.2.6.0", Helper.getProjectVer());
		assertEquals(22, Helper.getCurrentVersionCode());
	}

	@Test
	public void vivoGameCenterStartComesFromTheLaunchIntent() {
		// The base start passes no extra, so the flag starts at 0. A second AppActivity built with
		// the extra set to 1 changes what Helper reports.
		assertEquals(0, Helper.getVivoGameCenter());
		Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("vivo_boot_start", 1)).setup();
		assertEquals(1, Helper.getVivoGameCenter());
	}
}
