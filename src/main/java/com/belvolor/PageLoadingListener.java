/*
 * Handles the credential event for a page. It syncs the search bar with the controller's current
 * URL and moves focus to the web view. It records the URL and title that autofill and saving read,
 * and saves the page unless the keyboard was seen growing.
 */
package com.belvolor;

import android.util.Log;

import com.syvimex.oCtsBrowser.CredentialListener;

class PageLoadingListener implements CredentialListener {

    final BrowserFragment owner;

    PageLoadingListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCredentials(String title, String url) {
        Log.d(owner.logTag, "setonWebUrlLoading" + url);
        owner.currentUrl = owner.browserController.getCurrentUrl();
        // The test uses the url argument, but the text shown is the controller's current URL; only
        // the exact google.com home URL empties the bar.
        if (url.equals("http://www.google.com")) {
            owner.searchView.setQuery("", false);
        } else {
            owner.searchView.setQuery(owner.currentUrl, false);
        }
        if (owner.searchEdit != null) {
            owner.searchEdit.setSelection(0);
        }
        owner.searchView.clearFocus();
        owner.webView.requestFocus();
        owner.fillUrl = url;
        owner.pageTitle = title;
        Log.d(owner.logTag, "ShowSaveDialog = setonWebUrlLoading:mbIsHaveKeyboardEven = ?");
        // keyboardVisible is set by KeyboardResizeHandler when the keyboard grows; once it is set,
        // saving is skipped here and left to that handler.
        if (owner.keyboardVisible == false) {
            Log.d(owner.logTag, "ShowSaveDialog = setonWebUrlLoading");
            owner.saveCurrentPage();
        } else {
            Log.d(owner.logTag, "ShowSaveDialog = setonWebUrlLoading:mbIsHaveKeyboardEven = false");
        }
        Log.d(owner.logTag, "onWebUrlLoading finish");
    }
}
