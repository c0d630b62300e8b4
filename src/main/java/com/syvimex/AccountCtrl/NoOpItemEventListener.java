/*
 * Press and release handler for rows on the detail page that ignores both events; the builder
 * registers it as the entry adapter's change listener.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class NoOpItemEventListener implements ItemPressListener {
    final AccountShowBuilder builder;

    NoOpItemEventListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onItemPressed(View v, int position) {
    }

    @Override
    public void onItemReleased(View v, int position) {
    }
}
