/*
 * Each activity shows one page. onCreate loads the url into a fresh WebView, and onDestroy answers
 * Lua once, when the activity really ends. callbackLua is shared with UserInfoActivity.
 */
package org.cocos2dx.platform;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Shows extra "url" full screen (portrait; the manifest sets it). When it is closed, the Lua
 * handler extra "HandlerID" is called back with "1" and released.
 */
public class WebViewActivity extends Activity {
	private int mHandlerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives -1 when the extra is missing, and callbackLua then skips it.
		mHandlerId = getIntent().getIntExtra("HandlerID", -1);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		// Only a real close answers Lua (back may finish it without finish() being called).
		if (isFinishing()) {
			callbackLua(mHandlerId, "1");
		}
		super.onDestroy();
	}

	/** Calls a Lua handler once on the GL thread and releases it, as Helper.callbackLua does. */
	static void callbackLua(final int handlerId, final String value) {
		// Ids of 0 or less are skipped, so a missing "HandlerID" calls nothing.
		if (handlerId <= 0) {
			return;
		}
		Helper.mAppActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handlerId, value);
				// The release follows the call in the same runnable, so each id is answered once.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(handlerId);
			}
		});
	}
}
