package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Callbacks from the entry editor. They add rows, toggle swipe state and store flags.
 */
class EntryActionHandler implements SizeChangeListener {
    final AccountShowBuilder builder;

    EntryActionHandler(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onSizeChanged(int position, int count) {
        this.builder.owner.editAdapter.notifyDataSetChanged();
        // The blank row goes after position count. Setting the adapter again rebuilds every
        // visible row.
        this.builder.owner.editAdapter.insertRow(count + 1, "", "");
        this.builder.owner.editList.setAdapter(this.builder.owner.editAdapter);
    }

    @Override
    public void onSizeChangedInView(int position, int count, View v) {
        this.builder.owner.editSwipe.toggleItem(count, v);
    }

    @Override
    public void onSizeChangedFlag(int position, int count, boolean isLong) {
        // Writes the flag straight to the store under this position and count.
        this.builder.owner.store.setItemEnabled(position, count, isLong);
    }
}
