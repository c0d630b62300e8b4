/*
 * Stand-in for the ad service's listener (Google Mobile Ads AdListener). The stand-in service
 * never loads or shows an ad, so nothing calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdFailed(int errorCode) {
	}
}
