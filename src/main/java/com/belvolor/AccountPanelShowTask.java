package com.belvolor;

/**
 * Brings the account content in front of the pad once it has been laid out.
 */
class AccountPanelShowTask implements Runnable {
    final PadActivity activity;

    AccountPanelShowTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.accountLayout.bringToFront();
        activity.accountLayout.invalidate();
    }
}
