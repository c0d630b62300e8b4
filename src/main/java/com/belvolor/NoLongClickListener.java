package com.belvolor;

/**
 * A tap on the pad that was not held: the single-tap click.
 */
class NoLongClickListener implements Runnable {
    final PadActivity activity;

    NoLongClickListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onFirstTapUp();
    }
}
