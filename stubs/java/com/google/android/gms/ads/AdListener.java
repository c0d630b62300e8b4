/*
 * Stand-in for the ad service's listener (Google Mobile Ads AdListener, obfuscated names as the app
 * calls them). The stand-in service never loads or shows an ad, so nothing calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdFailed(int errorCode) {
	}
}
