/*
 * Stand-in for the vivo union SDK (sign-in, billing, exit, real-name, game centre): no vivo
 * service is reached. Answers come on the main thread, as the SDK's do. Sign-in logs in one local
 * account. Pay answers unpaid and an order query not paid, login and exit are not cancelled,
 * real-name is not verified and there are no missed orders, unless a test's own call sets otherwise.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.cmd.QueryOrderCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
	public interface AccountCallback {
		void onLogin(String userName, String openId, String token);

		void onLoginCancel();
	}

	public interface ExitCallback {
		void onExitConfirm();

		void onExitCancel();
	}

	public interface RealNameCallback {
		void onRealNameInfo(boolean verified);
	}

	/** The code of a failed pay and of a query for an order that is not paid. */
	public static final int FAILED = 1;
	private static int payResult = FAILED;
	private static boolean orderPaid;
	private static boolean exitCancel;
	private static boolean realNameVerified;
	private static boolean loginCancel;
	private static final List<OrderResultInfo> missedOrders = new ArrayList<>();
	private static AccountCallback accountCallback;

	/** For tests: the code that payV2 answers (0 paid, -1 cancelled, -100 unknown). */
	public static void setPayResult(int code) {
		payResult = code;
	}

	/** For tests: whether an order query answers paid. */
	public static void setOrderPaid(boolean paid) {
		orderPaid = paid;
	}

	/** For tests: a paid order that was not reported complete. */
	public static void addMissedOrder(String transNo) {
		missedOrders.add(new OrderResultInfo(transNo));
	}

	/** For tests: whether the player cancels the exit. */
	public static void setExitCancel(boolean cancel) {
		exitCancel = cancel;
	}

	/** For tests: whether the player cancels the login. */
	public static void setLoginCancel(boolean cancel) {
		loginCancel = cancel;
	}

	/** For tests: whether the player's real name is verified. */
	public static void setRealNameVerified(boolean verified) {
		realNameVerified = verified;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void init(Context context, String appId) {
		System.out.println("vivo union SDK stand-in: init " + appId);
	}

	public static void registerAccountCallback(AccountCallback callback) {
		accountCallback = callback;
	}

	public static void login(Activity activity) {
		post(() -> {
			if (loginCancel) {
				accountCallback.onLoginCancel();
			} else {
				accountCallback.onLogin("vivo player", "local-open-id", UUID.randomUUID().toString());
			}
		});
	}

	public static void exit(Activity activity, ExitCallback callback) {
		post(() -> {
			if (exitCancel) {
				callback.onExitCancel();
			} else {
				callback.onExitConfirm();
			}
		});
	}

	public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
		System.out.println("vivo union SDK stand-in: pay " + info);
		final int code = payResult;
		post(() -> callback.onVivoPayResult(code, new OrderResultInfo(UUID.randomUUID().toString())));
	}

	public static void queryOrder(String cpOrderNumber, String transNo, String amount, QueryOrderCallback callback) {
		final int code = orderPaid ? 0 : FAILED;
		post(() -> callback.onResult(code, new OrderResultInfo(transNo)));
	}

	public static void reportOrderComplete(List<String> transNos) {
		System.out.println("vivo union SDK stand-in: orders complete " + transNos);
		missedOrders.removeIf(o -> transNos.contains(o.getTransNo()));
	}

	/** The handler gets the missed orders, if there are any, once it is registered. */
	public static void registerMissedOrderHandler(MissOrderEventHandler handler) {
		post(() -> {
			if (!missedOrders.isEmpty()) {
				handler.process(new ArrayList<>(missedOrders));
			}
		});
	}

	public static void getRealNameInfo(RealNameCallback callback) {
		final boolean verified = realNameVerified;
		post(() -> callback.onRealNameInfo(verified));
	}

	public static void openRealNamePage(Activity activity) {
		System.out.println("vivo union SDK stand-in: real-name page opened");
	}

	public static void jumpToGameCenter(Activity activity) {
		System.out.println("vivo union SDK stand-in: vivo game centre opened");
	}
}
