/*
 * Hides the floating overlay on click by making floatView and rlView invisible and clearing
 * isFloatView, the same three steps the account callbacks use.
 */
package com.belvolor;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {

    final BrowserFragment owner;

    HideOverlayClickListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.floatView.setVisibility(View.INVISIBLE);
        owner.rlView.setVisibility(View.INVISIBLE);
        owner.isFloatView = false;
    }
}
