package org.cocos2dx.platform;

/**
 * WebViewActivity in landscape: the manifest sets the orientation, nothing else differs.
 */
public class WebViewActivity_l extends WebViewActivity {
}
