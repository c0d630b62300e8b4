package com.belvolor;

import android.view.View;

/**
 * Focus listener that ignores focus changes.
 */
class FocusNoOpListener implements View.OnFocusChangeListener {

    final BrowserFragment owner;

    /**
     * A view holds one focus listener, so setting this replaces any earlier one.
     */
    FocusNoOpListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // no-op
    }
}
