/*
 * Stand-in for the ad service's request (Google Mobile Ads AdRequest) and its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final class Builder {
		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
