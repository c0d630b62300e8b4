/*
 * Handles the detail page's add_btn icon by appending a blank name and value row to the entry
 * adapter.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final AccountShowBuilder builder;

    AddClickListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onClick(View v) {
        this.builder.owner.editAdapter.notifyDataSetChanged();
        this.builder.owner.editAdapter.addRow("", "");
        // Reassigning the adapter makes the list redraw with the new last row.
        this.builder.owner.editList.setAdapter(this.builder.owner.editAdapter);
    }
}
