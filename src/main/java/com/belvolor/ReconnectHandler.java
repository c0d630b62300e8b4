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
    public void startReconnect(final int btype) {
        // The button type goes into the task, where it is only logged.
        new Thread(
                new ReconnectTask(this, btype)
        ).run();
    }
}
