package com.syvimex.AccountCtrl;

import android.widget.TextView;

/**
 * Shows two counters.
 */
class CountDisplayListener implements CountListener {
    private final TextView firstView;
    final AccountCtrl owner;
    private final TextView secondView;

    CountDisplayListener(AccountCtrl owner1, TextView firstView1, TextView secondView1) {
        this.owner = owner1;
        this.firstView = firstView1;
        this.secondView = secondView1;
    }

    @Override
    public void onCountChanged(int index1, int index2) {
        // %4d pads to four characters, so 7 shows as "   7". Values over 9999 widen the text.
        this.firstView.setText(String.format("%4d", index1));
        this.secondView.setText(String.format("%4d", index2));
    }
}
