/*
 * Stand-in for the vivo union SDK's order query answer: code 0 when the order is paid.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.OrderResultInfo;

public interface QueryOrderCallback {
	void onResult(int code, OrderResultInfo info);
}
