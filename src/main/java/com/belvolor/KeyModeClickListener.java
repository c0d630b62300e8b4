/*
 * On each click, cycles the label of a list row's action button from None to Tab > to Enter > and
 * back to None, then plays a rotate-in animation. Clicks from a view whose id differs from the
 * adapter's current viewHolder.actionButton are ignored.
 */
package com.belvolor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvimex.utility.ViewAnimationHelper;

class KeyModeClickListener implements View.OnClickListener {
    final AccountListAdapter owner;
    private int position;

    KeyModeClickListener(AccountListAdapter accountListAdapter, int position) {
        this.position = position;
        this.owner = accountListAdapter;
    }

    public void onClick(View v) {
        if (v.getId() == this.owner.viewHolder.actionButton.getId()) {
            RelativeLayout row = (RelativeLayout) this.owner.host.listView.getChildAt(this.position);
            Button b = (Button) v;
            // Labels are compared as literal text, so any other label, such as a translated one,
            // resets to None.
            if (b.getText().equals("Enter >")) {
                b.setText("None");
            } else if (b.getText().equals("Tab >")) {
                b.setText("Enter >");
            } else if (b.getText().equals("None")) {
                b.setText("Tab >");
            } else {
                b.setText("None");
            }
            ViewAnimationHelper.rotateIn(b);
        }
    }
}
