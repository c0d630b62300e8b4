package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Callbacks from the entry editor. They add rows, toggle swipe state and store flags.
 */
class EntryActionHandler implements RowCallback {
    final AccountShowBuilder builder;

    EntryActionHandler(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onInsertRow(int account, int row) {
        this.builder.owner.editAdapter.notifyDataSetChanged();
        // The blank row goes after row. Setting the adapter again rebuilds every
        // visible row.
        this.builder.owner.editAdapter.insertRow(row + 1, "", "");
        this.builder.owner.editList.setAdapter(this.builder.owner.editAdapter);
    }

    @Override
    public void onToggleRow(int account, int row, View v) {
        this.builder.owner.editSwipe.toggleItem(row, v);
    }

    @Override
    public void onRowFlag(int account, int row, boolean isLong) {
        // Writes the flag straight to the store under this account and row.
        this.builder.owner.store.setItemEnabled(account, row, isLong);
    }
}
