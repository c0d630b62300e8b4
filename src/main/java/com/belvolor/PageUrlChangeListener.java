/*
 * Reacts to a page start: it clears dialogDismissed, records the URL, mirrors it in the search bar
 * and brings the progress bar to the front.
 */
package com.belvolor;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.syvimex.oCtsBrowser.PageStartListener;

class PageUrlChangeListener implements PageStartListener {

    final BrowserFragment owner;

    PageUrlChangeListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(String title, String url, Bitmap icon) {
        // Cleared here and set true again by the chrome client when a favicon arrives.
        owner.dialogDismissed = false;
        Log.d(owner.logTag, "setonWebFinishClick" + url);
        owner.currentUrl = url;
        // The google.com home URL empties the search bar, and about:blank is replaced by loading
        // google.com, leaving the search text unchanged; any other URL becomes the query.
        if (url.equals("http://www.google.com")) {
            owner.searchView.setQuery("", false);
        } else if (url.equals("about:blank") || url.equals("about:blank")) {
            owner.webView.loadUrl("http://www.google.com");
        } else {
            owner.searchView.setQuery(url, false);
        }
        if (owner.searchEdit != null) {
            owner.searchEdit.setSelection(0);
        }
        owner.searchView.clearFocus();
        owner.webView.requestFocus();
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.progressBar.bringToFront();
    }
}
