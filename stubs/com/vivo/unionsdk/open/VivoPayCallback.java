/*
 * Stand-in for the vivo union SDK's pay answer: code 0 paid, -1 cancelled, -100 unknown (query the
 * order), anything else failed.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(int code, OrderResultInfo info);
}
