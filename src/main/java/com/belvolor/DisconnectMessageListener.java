package com.belvolor;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;

import java.util.Date;

/**
 * /disconnect: the PC closed the connection.
 */
class DisconnectMessageListener implements OSCListener {
    final PadActivity activity;

    DisconnectMessageListener(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        activity.mainActivity.setConnectStatus(false, false);
        activity.closeConnections();
    }
}
