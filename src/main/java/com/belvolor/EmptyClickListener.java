/*
 * Used where a view needs a click listener but a click must have no effect; owner is kept but
 * never read.
 */
package com.belvolor;

import android.view.View;

/**
 * Click listener that ignores clicks.
 */
class EmptyClickListener implements View.OnClickListener {

    final BrowserFragment owner;

    EmptyClickListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
