package com.belvolor;

/**
 * Brings the account panel in front of the pad once it has been laid out again.
 */
class AccountPanelToFrontTask implements Runnable {
    final PadActivity activity;

    AccountPanelToFrontTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.accountPanel.floatingView.bringToFront();
    }
}
