package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Appends a blank name/value row.
 */
class AddClickListener implements View.OnClickListener {
    final AccountShowBuilder builder;

    AddClickListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onClick(View v) {
        this.builder.owner.entryAdapter.notifyDataSetChanged();
        this.builder.owner.entryAdapter.getCount();
        this.builder.owner.entryAdapter.addRow("", "");
        // Setting the adapter again forces the list to rebuild with the new row.
        this.builder.owner.entryList.setAdapter(this.builder.owner.entryAdapter);
    }
}
