/*
 * Stand-in for the ad service's interstitial ad (Google Mobile Ads InterstitialAd). It keeps what
 * it is given and never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** No ad is ever loaded or shown. */
	public void loadAd(AdRequest request) {
	}
}
