package com.belvolor;

/**
 * Shows the left button as pressed.
 */
class IgnoreDialogListener implements Runnable {
    final PadActivity activity;

    IgnoreDialogListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightLeftButton(activity.leftButton);
    }
}
