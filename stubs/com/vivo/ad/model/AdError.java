/*
 * Stand-in for the vivo ad SDK's ad error: why no ad was served.
 */
package com.vivo.ad.model;

public class AdError {
	private final String msg;

	public AdError(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return msg;
	}
}
