/*
 * Handles a tap on an item of the account popup's list: it stores the tapped position on the
 * popup, starts a dialog manager with a keyboard-visibility listener, then dismisses the popup
 * window.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPopup owner;

    DialogItemClickListener(AccountPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the dialog manager starts and the popup closes.
        owner.selectedIndex = position;
        com.syvimex.oWireLessKB.SnDialogManager manager = new com.syvimex.oWireLessKB.SnDialogManager(owner.context, null);
        manager.start(new KeyboardVisibilityListener(this));
        owner.popupWindow.dismiss();
    }
}
