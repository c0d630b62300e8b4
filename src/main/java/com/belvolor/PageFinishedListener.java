/*
 * Runs when a page finishes loading. It closes the fill dialog, then either opens the fill dialog
 * for a new page that has fill data or closes the progress and loading dialogs for a page that is
 * not new. It finally resets the search caret, the forward button and the progress bar.
 */
package com.belvolor;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.syvimex.oCtsBrowser.PageLoadListener;

class PageFinishedListener implements PageLoadListener {

    final BrowserFragment owner;

    PageFinishedListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageLoaded(String title, String url, Bitmap icon, boolean isFillData, boolean isNewPage) {
        owner.dismissFillDialog();
        Log.d(owner.logTag, "setonWebFinishClick" + url);
        if (isFillData) {
            Log.d(owner.logTag, "bIsFillData = true");
            // A new page opens the fill dialog with its title and URL; otherwise only a showing
            // progressDialog and the loading dialog are closed.
            if (isNewPage) {
                owner.showFillDialog(title, url);
            } else {
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.hideLoadingDialog();
            }
        } else {
            Log.d(owner.logTag, "bIsFillData = false");
        }

        if (owner.searchEdit != null) {
            owner.searchEdit.setSelection(0);
        }

        // Forward is shown only while the web view has forward history, so it hides again once the
        // end of history is reached.
        if (owner.webView.canGoForward()) {
            owner.forwardButton.setVisibility(View.VISIBLE);
        } else {
            owner.forwardButton.setVisibility(View.GONE);
        }
        // Sets the bar to 100 so it reads complete whatever the last progress callback reported.
        owner.progressBar.setProgress(100);
        owner.progressBar.postInvalidate();
        Log.d(owner.logTag, "CHANGE favicon  onWebFinish");
    }
}
