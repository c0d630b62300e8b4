package com.belvolor;

/**
 * Starts a reconnect by handing the button type to a ReconnectTask.
 */
class ReconnectHandler implements ConnectListener {
    final activity_main activity;

    ReconnectHandler(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(final byte btype) {
        // The button type goes into the task, which connects in that mode.
        new Thread(
                new ReconnectTask(this, btype)
        ).run();
    }
}
