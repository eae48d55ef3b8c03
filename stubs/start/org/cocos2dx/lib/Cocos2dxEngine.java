/*
 * Stand-in for the Cocos2d-x engine and the device it runs on: the start command. It launches the
 * app under Robolectric from the manifest's launcher, then takes the Lua scripts' calls typed one a
 * line ("org/cocos2dx/platform/Helper cmgeLogin '{}' 5": class, static method, arguments; quote an
 * argument that holds spaces with ''), makes each from a GL thread as the Lua bridge would, lets
 * the main thread run, opens the app's own activities that were started and prints each value
 * returned, each call back to Lua and each intent sent to another app. A line "back" presses back
 * on the top activity. As the device, it allows each permission asked, its camera saves a
 * placeholder photo and its phone has the device id DEVICE_ID.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.server.PaySignServer;
import org.cocos2dx.server.XsollaServer;
import org.cocos2dx.thirdsdk.ThirdConfigs;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxEngine {
	/** The device's own id, as TelephonyManager.getDeviceId() gives it: 15 digits, as a phone's is. */
	public static final String DEVICE_ID = "860512034756128";
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static ShadowActivity.PermissionsRequest answered;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Cocos2dxEngine.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		HttpServer server = PaySignServer.start(ThirdConfigs.PAY_HTTP);
		HttpServer xsolla = XsollaServer.start(System.getProperty("xsolla.http"));
		try {
			start();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String line;
			while (!stack.isEmpty() && (line = in.readLine()) != null) {
				line = line.trim();
				try {
					if (line.equals("back")) {
						back();
					} else if (!line.isEmpty()) {
						call(line);
					}
					settle();
				} catch (Exception e) {
					System.out.println("error " + e);
				}
			}
		} finally {
			server.stop(0);
			xsolla.stop(0);
		}
	}

	/** Launches the manifest's launcher activity and returns it. */
	public static Activity start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		stack.clear();
		// Every run reports this same fixed id, where a real phone gives its own hardware id.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		return open(launch);
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Presses back on the top activity. */
	public static void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Makes one typed call as the Lua bridge would, from another thread, and prints its value. */
	public static void call(String line) throws Exception {
		List<String> words = new ArrayList<>();
		Matcher m = Pattern.compile("'([^']*)'|(\\S+)").matcher(line);
		while (m.find()) {
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		Class<?> cls = Class.forName(words.get(0).replace('/', '.'));
		Method method = null;
		for (Method candidate : cls.getMethods()) {
			if (candidate.getName().equals(words.get(1)) && candidate.getParameterCount() == words.size() - 2) {
				method = candidate;
			}
		}
		if (method == null) {
			System.out.println("no method " + line);
			return;
		}
		Class<?>[] types = method.getParameterTypes();
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			String word = words.get(i + 2);
			values[i] = types[i] == int.class ? Integer.valueOf(word)
					: types[i] == boolean.class ? Boolean.valueOf(word)
					: types[i] == float.class ? Float.valueOf(word) : word;
		}
		final Method target = method;
		final Object[] returned = new Object[1];
		Thread gl = new Thread(() -> {
			try {
				returned[0] = target.invoke(null, values);
			} catch (Exception e) {
				returned[0] = e.getCause() != null ? e.getCause() : e;
			}
		}, "GLThread");
		gl.start();
		while (gl.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			gl.join(5);
		}
		if (target.getReturnType() != void.class || returned[0] instanceof Throwable) {
			System.out.println("return " + returned[0]);
		}
	}

	/**
	 * Lets the main thread run until nothing has happened for half a second: opens the app's own
	 * activities that were started, closes finished ones, answers permission requests and the
	 * camera, and prints each intent sent to another app.
	 */
	public static void settle() throws Exception {
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() - quiet < 500 && !stack.isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (step()) {
				quiet = System.currentTimeMillis();
			} else {
				Thread.sleep(10);
			}
		}
	}

	private static boolean step() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent != null) {
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				open(intent);
			} else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
				System.out.println("intent " + describe(intent));
				if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
					Uri photo = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
					try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
						// Instead of taking a photo, these four bytes are written to the
						// EXTRA_OUTPUT path, and RESULT_OK comes back with no data intent.
						out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
					}
					shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, null);
				}
			}
			return true;
		}
		ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
		if (asked != null && asked != answered) {
			answered = asked;
			System.out.println("permission asked " + String.join(",", asked.requestedPermissions) + ": allowed");
			// Each permission asked is granted at once with no dialog, unlike Android, where the
			// user may deny it; the zero-filled array below reports every one as
			// PERMISSION_GRANTED.
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			int[] granted = new int[asked.requestedPermissions.length];
			top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
			return true;
		}
		if (top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			done.pause().stop().destroy();
			System.out.println("closed " + done.get().getClass().getName());
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).resume();
			}
			return true;
		}
		return false;
	}

	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			stack.add(controller);
			controller.setup();
			System.out.println("opened " + cls.getName());
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.toString());
		if (intent.getData() != null) {
			text.append(" data=").append(intent.getDataString());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				text.append(' ').append(key).append('=')
						.append(value instanceof Intent ? describe((Intent) value) : String.valueOf(value));
			}
		}
		return text.toString();
	}

	/**
	 * The device's media store: a scanned file keeps its file Uri (Android hands a camera's file
	 * output to it for apps that target below 30).
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
