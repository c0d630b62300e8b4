package com.syvimex.oCtsBrowser;

import android.graphics.Bitmap;

/**
 * Told when a page has finished loading, and again when its password form was found.
 */
public interface PageLoadListener {
    void onPageLoaded(String title, String url, Bitmap icon, boolean isFillData, boolean isNewPage);
}
