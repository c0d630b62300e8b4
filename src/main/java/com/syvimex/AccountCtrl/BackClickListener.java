/*
 * Handles the back arrow on the detail page built by AccountShowBuilder; the builder is kept only
 * to reach its owner.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Leaves the detail page through owner.hideShowScreen().
 */
class BackClickListener implements View.OnClickListener {
    final AccountShowBuilder builder;

    BackClickListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onClick(View v) {
        this.builder.owner.hideShowScreen();
    }
}
