/*
 * Handles the detail page's edit_btn icon by calling owner.toggleEdit; the builder is kept only to
 * reach the owner.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final AccountShowBuilder builder;

    EditClickListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onClick(View v) {
        this.builder.owner.toggleEdit();
    }
}
