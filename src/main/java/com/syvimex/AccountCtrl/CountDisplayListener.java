/*
 * Shows two counts, tested and checked, in the text views given at construction.
 */
package com.syvimex.AccountCtrl;

import android.widget.TextView;

class CountDisplayListener implements CountListener {
    private final TextView testedView;
    final AccountCtrl owner;
    private final TextView checkedView;

    CountDisplayListener(AccountCtrl owner1, TextView testedView1, TextView checkedView1) {
        this.owner = owner1;
        this.testedView = testedView1;
        this.checkedView = checkedView1;
    }

    @Override
    public void onCountChanged(int testedCount, int checkedCount) {
        // %4d pads on the left to width four, so 7 shows as "   7"; numbers above 9999 simply take
        // more characters.
        this.testedView.setText(String.format("%4d", testedCount));
        this.checkedView.setText(String.format("%4d", checkedCount));
    }
}
