/*
 * Toggles the notepad icon on the detail page and keeps owner.notepadActive, the list adapter's
 * expanded position and the stored note index in step.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.ImageView;

import com.syvimex.accounts.AccountStore;
import com.syvimex.sPass.R;

class NotepadToggleListener implements View.OnClickListener {
    final AccountShowBuilder builder;

    NotepadToggleListener(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onClick(View v) {
        int position;
        this.builder.owner.notepadActive = !this.builder.owner.notepadActive;
        if (this.builder.owner.notepadActive) {
            ((ImageView) v).setImageResource(R.drawable.notepad_icon_active);
            // When the note is on, the position is the account index; when it is off, the position
            // is -1. For example, with pendingIndex 2 the first tap sets 2 in both places and a
            // second tap sets -1.
            position = this.builder.owner.pendingIndex;
        } else {
            ((ImageView) v).setImageResource(R.drawable.notepad_icon_off);
            position = -1;
        }
        this.builder.owner.listAdapter.setExpandedPosition(position);
        // The store records the same position the adapter received, so the two agree.
        AccountStore.setNote(this.builder.owner.context, position);
        this.builder.owner.listAdapter.notifyDataSetChanged();
    }
}
