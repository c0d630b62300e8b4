/*
 * While the address bar has focus, hides back, forward and refresh to free toolbar space, and
 * restores them when focus leaves.
 */
package com.belvolor;

import android.view.View;

class AddressBarFocusListener implements View.OnFocusChangeListener {

    final BrowserFragment owner;

    AddressBarFocusListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.backButton.setVisibility(View.GONE);
            owner.forwardButton.setVisibility(View.GONE);
            owner.refreshButton.setVisibility(View.GONE);
        } else {
            owner.backButton.setVisibility(View.VISIBLE);
            // Forward comes back only when there is forward history; otherwise it stays GONE from
            // the focus gain.
            if(owner.webView.canGoForward()){
                owner.forwardButton.setVisibility(View.VISIBLE);
            }
            owner.refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
