/*
 * Sends the follow-up chosen by activity.finishCommand (1 sends a newline after 500 ms, 0 sends a
 * tab, any other value sends nothing), then sets it to -1 so a repeated run sends nothing.
 */
package com.belvolor;

class DelayedKeyTask implements Runnable {
    final PadActivity activity;

    DelayedKeyTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.finishCommand == 1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.forwardServerText("\n");
        } else if (activity.finishCommand == 0) {
            activity.forwardServerText("\t");
        }
        activity.finishCommand = -1;
    }
}
