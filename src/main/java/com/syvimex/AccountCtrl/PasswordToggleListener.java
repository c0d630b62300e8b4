/*
 * Toggles whether a row's entry text is masked. It walks up from the toggle button to the row and
 * its ListView, flips the ToggleTag state and sets the entry's input type to match. It then stores
 * the new state on the adapter.
 */
package com.syvimex.AccountCtrl;

import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.sPass.R;
import com.syvimex.widget.MyToggleButton.MyToggleButton;

class PasswordToggleListener implements View.OnClickListener
{
    final AccountShowAdapter adapter;

    PasswordToggleListener(final AccountShowAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Assumes the button sits three levels below the row and the row is a direct child of the
        // ListView; a different layout breaks these casts.
        View row               = (View) v.getParent().getParent().getParent();
        ListView list          = (ListView) row.getParent();
        int      position      = list.getPositionForView(v);
        TextView entryTextView = (TextView) row.findViewById(R.id.entry_tv);
        ToggleTag tag=(ToggleTag) v.getTag();
        // The new state is the opposite of the button's isChecked; true shows plain text and false
        // masks it.
        tag.checked=!((MyToggleButton) v).isChecked();
        if (tag.checked) {entryTextView.setInputType(InputType.TYPE_CLASS_TEXT);}
        else {entryTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);}

        adapter.setRowLocked(position, tag.checked);
        // The callback is told only when AppFlags.isLocked is set.
        if (AppFlags.isLocked)
        {
            adapter.callback.onRowFlag(adapter.accountIndex, position, tag.checked);
        }
        v.setTag(tag);
    }
}
