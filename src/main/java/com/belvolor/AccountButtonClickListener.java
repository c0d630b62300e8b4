package com.belvolor;

import android.view.View;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.AccountCtrl.AccountPopup;

/**
 * Click listener that is invoked when the user clicks the account icon in the browser.
 */
class AccountButtonClickListener implements View.OnClickListener {

    final BrowserFragment owner;

    AccountButtonClickListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // create the account dialog on first use
        if (owner.accountPopup == null) {
            // Created once and reused, so later clicks keep the same dialog.
            owner.accountPopup = new AccountPopup(owner.context,
                    AccountCtrl.getNoteValue(owner.context));
        }

        // pass the selected account, if any
        if (owner.listButton != null) {
            // Without a selected account, the dialog keeps whatever account it already had.
            owner.accountPopup.show(owner.listButton);
        }

        // register the account selection callback
        owner.accountPopup.setResultCallback(new AccountListCallback(this));
    }
}
