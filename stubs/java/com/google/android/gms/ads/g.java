/*
 * Stand-in for the ad service's interstitial ad (Google Mobile Ads InterstitialAd, obfuscated name
 * "g"). It keeps what it is given and never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public g(Context context) {
		this.context = context;
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the listener. */
	public void a(AdListener listener) {
		this.listener = listener;
	}

	/** Load request: no ad is ever loaded or shown. */
	public void a(b_2 request) {
	}
}
