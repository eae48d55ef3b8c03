/*
 * Keeps one web page layered over the game activity's content. init stores the activity. The first
 * showWebView builds the WebView inside a focusable frame, and later calls only load a new url and
 * refocus the frame. A back release removes the frame and destroys the page, and mWebView goes
 * back to null, so the next showWebView builds both again.
 */
package org.cocos2dx.platform;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.cocos2dx.lua.AppActivity;

/**
 * A web page shown over the game, in the game's own activity. Back closes it.
 */
public class ComWebView {
	private static ComWebView instance = null;
	private AppActivity mActivity;
	private WebView mWebView;
	private FrameLayout mFrame;

	public static ComWebView getInstance() {
		if (instance == null) {
			instance = new ComWebView();
		}
		return instance;
	}

	public void init(AppActivity activity) {
		mActivity = activity;
	}

	/** Must run on the UI thread. A page already shown loads the new url. */
	public void showWebView(String url) {
		if (mWebView == null) {
			mWebView = new WebView(mActivity);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebViewClient());
			// The frame takes the focus, so that back reaches it whether or not the page has it.
			mFrame = new FrameLayout(mActivity) {
				@Override
				public boolean dispatchKeyEvent(KeyEvent event) {
					if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
						return super.dispatchKeyEvent(event);
					}
					// Both the down and up events of back are consumed here, so they don't reach
					// the activity. Only the up event closes the page, and the null check keeps a
					// second up from removing it twice.
					if (event.getAction() == KeyEvent.ACTION_UP && mWebView != null) {
						((ViewGroup) getParent()).removeView(this);
						mWebView.destroy();
						mWebView = null;
					}
					return true;
				}
			};
			mFrame.setFocusable(true);
			mFrame.setFocusableInTouchMode(true);
			mFrame.addView(mWebView);
			mActivity.addContentView(mFrame, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mWebView.loadUrl(url);
		mFrame.requestFocus();
	}
}
