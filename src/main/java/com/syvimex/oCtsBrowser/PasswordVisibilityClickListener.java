/*
 * Shows or masks the data field of one account row when its toggle is clicked. The row is found by
 * the position given at construction. The field's input type then switches between a visible and a
 * masked password.
 */
package com.syvimex.oCtsBrowser;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.syvimex.sPass.R;

class PasswordVisibilityClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    private int position;
    PasswordVisibilityClickListener(AccountListAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        // Every row inflates the same layout, so the toggle id stored in the shared rowViews
        // matches any row's toggle.
        if(view.getId() == adapter.rowViews.toggle.getId()) {
            // Looks up the row as the list's child at the stored position, which the adapter gave
            // when it built the row.
            RelativeLayout parent  = (RelativeLayout) adapter.controller.listView.getChildAt(position);
            ToggleButton toggle = (ToggleButton) parent.findViewById(R.id.toggleButton);
            EditText value = (EditText) parent.findViewById(R.id.etDataContent);
            if(toggle.isChecked()) {
                value.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD  | InputType.TYPE_CLASS_TEXT);
            } else {
                value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
