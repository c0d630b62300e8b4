/*
 * Disconnects the keyboard fragment, waits briefly, then asks the activity to connect again with
 * the stored button type.
 */
package com.belvolor;

import android.util.Log;

class ReconnectTask implements Runnable {
    final ReconnectHandler handler;
    private final int btype;

    ReconnectTask(ReconnectHandler handler, int btype) {
        this.handler = handler;
        this.btype = btype;
    }

    @Override
    public void run() {
        Log.i(handler.activity.TAG, "onDisconnect ");

        handler.activity.keyboardFragment.disconnect(true);
        handler.activity.disconnectedOnPause = false;

        try {
            // A 100 ms pause separates the disconnect from the new connect; if interrupted, the
            // trace is printed and the connect still goes ahead.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.i(handler.activity.TAG, String.format("Connect: Btype %d", btype));
        // The byte was widened to int in the constructor, so casting it back is lossless: -1 stays
        // -1.
        handler.activity.handleConnectEvent(false, (byte) btype);
    }
}
