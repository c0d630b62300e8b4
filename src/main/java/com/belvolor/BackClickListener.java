package com.belvolor;

import android.view.View;

/**
 * Click listener to handle a back button click. It should call the webview's "go back" method
 * and show the forward button if it isn't already visible.
 */
class BackClickListener implements View.OnClickListener {

    final BrowserFragment owner;

    BackClickListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.webView.goBack();
        owner.forwardButton.setVisibility(View.VISIBLE);
    }
}
