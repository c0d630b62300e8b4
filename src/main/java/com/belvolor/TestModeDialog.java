package com.belvolor;

/**
 * Brings the account panel in front of the pad once it has been laid out again.
 */
class TestModeDialog implements Runnable {
    final PadActivity activity;

    TestModeDialog(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.accountPanel.floatingView.bringToFront();
    }
}
