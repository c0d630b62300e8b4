package com.syvimex.oCtsBrowser;

import android.graphics.Bitmap;

/**
 * Told when a page starts loading, with its main domain, address and icon.
 */
public interface PageStartListener {
    void onPageStarted(String title, String url, Bitmap icon);
}
