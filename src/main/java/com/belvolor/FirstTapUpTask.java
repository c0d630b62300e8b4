package com.belvolor;

/**
 * A tap on the pad that was not held: the single-tap click.
 */
class FirstTapUpTask implements Runnable {
    final PadActivity activity;

    FirstTapUpTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onFirstTapUp();
    }
}
