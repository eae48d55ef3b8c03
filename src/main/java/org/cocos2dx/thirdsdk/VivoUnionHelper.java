/*
 * Static pass-throughs to VivoUnionSDK for querying an order, reporting orders as complete and
 * registering the missed-order handler. The single-id form and the delivered form both end in the
 * list form.
 */
package org.cocos2dx.thirdsdk;

import android.app.Activity;

import com.vivo.unionsdk.cmd.QueryOrderCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * The vivo union SDK's order calls.
 */
public class VivoUnionHelper {

	public static void queryOrderResult(String cpOrderNumber, String transNo, String amount,
			QueryOrderCallback callback) {
		VivoUnionSDK.queryOrder(cpOrderNumber, transNo, amount, callback);
	}

	public static void reportOrderComplete(String transNo) {
		// Wraps the one id in an immutable one-item list.
		reportOrderComplete(Collections.singletonList(transNo));
	}

	/**
	 * Reports the order complete only once its props are delivered.
	 */
	public static void reportOrderComplete(String transNo, boolean delivered) {
		// When delivered is false, nothing is reported at all.
		if (delivered) {
			reportOrderComplete(transNo);
		}
	}

	public static void reportOrderComplete(List<String> transNos) {
		VivoUnionSDK.reportOrderComplete(transNos);
	}

	public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
		VivoUnionSDK.registerMissedOrderHandler(handler);
	}
}
