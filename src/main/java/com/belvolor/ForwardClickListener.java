package com.belvolor;

import android.view.View;

/**
 * Click listener for a forward button click. It should simply call the webview's "go forward"
 * method.
 */
class ForwardClickListener implements View.OnClickListener {

    final BrowserFragment owner;

    ForwardClickListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // WebView ignores this when there is no forward history.
        owner.webView.goForward();
    }
}
