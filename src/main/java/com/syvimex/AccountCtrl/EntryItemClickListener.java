/*
 * Handles clicks on list rows. In selection mode a click only closes an open swiped row by
 * clearing the checks; with no open row it does nothing. Outside selection mode it toggles the
 * clicked row's checked state.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.AdapterView;

class EntryItemClickListener implements AdapterView.OnItemClickListener {
    final AccountCtrl owner;

    EntryItemClickListener(AccountCtrl owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (AccountCtrl.selectionMode) {
            if (AccountCtrl.rowOpen) {
                this.owner.listAdapter.clearChecked();
                this.owner.listAdapter.notifyDataSetChanged();
                AccountCtrl.rowOpen = false;
            }
        } else {
            this.owner.toggleChecked(position);
        }
    }
}
