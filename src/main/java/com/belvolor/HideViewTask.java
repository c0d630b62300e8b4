/*
 * Runnable that sets the account panel's status view to GONE, so it takes no layout space.
 */
package com.belvolor;

import android.view.View;

class HideViewTask implements Runnable {

    final BrowserFragment owner;

    HideViewTask(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.accountPanel.statusView.setVisibility(View.GONE);
    }
}
