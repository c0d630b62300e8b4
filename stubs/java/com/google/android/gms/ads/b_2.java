/*
 * Stand-in for the ad service's request (Google Mobile Ads AdRequest, obfuscated name "b_2").
 */
package com.google.android.gms.ads;

public class b_2 {
}
