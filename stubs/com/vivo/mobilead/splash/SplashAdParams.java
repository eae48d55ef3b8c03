/*
 * Stand-in for the vivo ad SDK's splash ad settings. The stand-in draws no splash screen, so only
 * the position id is kept; the look settings are taken and dropped.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
	final String positionId;

	private SplashAdParams(String positionId) {
		this.positionId = positionId;
	}

	public static class Builder {
		private final String positionId;

		public Builder(String positionId) {
			this.positionId = positionId;
		}

		public Builder setFetchTimeout(int millis) {
			return this;
		}

		public Builder setAppTitle(String title) {
			return this;
		}

		public Builder setAppDesc(String desc) {
			return this;
		}

		public Builder setSplashOrientation(int orientation) {
			return this;
		}

		public SplashAdParams build() {
			return new SplashAdParams(positionId);
		}
	}
}
