/*
 * A short-lived activity. onCreate fires the camera intent, and onActivityResult answers Lua
 * through WebViewActivity.callbackLua and then closes.
 */
package org.cocos2dx.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the system camera into "<userId>.jpg" and hands its path to the Lua handler
 * extra "HandlerID" ("" when cancelled), then finishes.
 */
public class UserInfoActivity extends Activity {
	private static final int REQUEST_PHOTO = 1;

	private File getPhotoFile() {
		// The name comes from an int extra, and a missing extra gives "0.jpg". PlatformTest gets
		// that name for the id "guest".
		return new File(getExternalFilesDir(null), getIntent().getIntExtra("userId", 0) + ".jpg");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera is started only on a fresh start; a recreated activity gets the pending
		// result without opening the camera again.
		if (savedInstanceState == null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
			startActivityForResult(intent, REQUEST_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PHOTO) {
			// Any result other than RESULT_OK, a cancel included, sends "" instead of a path.
			String path = resultCode == RESULT_OK ? getPhotoFile().getAbsolutePath() : "";
			DouzhiUtils.DebugLog("UserInfoActivity photo: " + path);
			WebViewActivity.callbackLua(getIntent().getIntExtra("HandlerID", -1), path);
			finish();
		}
	}
}
