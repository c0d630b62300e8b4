/*
 * Stand-in for the ad service's request builder (Google Mobile Ads AdRequest.Builder, obfuscated
 * name "d_2").
 */
package com.google.android.gms.ads;

public class d_2 {
	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
