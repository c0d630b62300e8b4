package com.syvimex.AccountCtrl;

import com.syvimex.utility.DebugFlags;
import android.view.View;

/**
 * In test mode the button opens the URL popup. Otherwise it leaves selection mode and opens the add page.
 */
class AddAccountClickListener implements View.OnClickListener {
    final AccountCtrl owner;

    AddAccountClickListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onClick(View v) {
        if (DebugFlags.isTestMode) {
            this.owner.showTestUrlMenu(v);
            return;
        }
        this.owner.listAdapter.setShowSelection(false);
        this.owner.listAdapter.notifyDataSetChanged();
        this.owner.addNew();
    }
}
