/*
 * Completion listener whose onComplete does nothing, so every completion event it receives is
 * dropped.
 */
package com.belvolor;

import com.syvimex.oCtsBrowser.CompletionListener;

class EmptyPageListener implements CompletionListener {

    final BrowserFragment owner;

    EmptyPageListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // no op
    }
}
