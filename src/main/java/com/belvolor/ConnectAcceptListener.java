package com.belvolor;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;

import java.util.Date;

/**
 * /connectAccept: the PC took the connection.
 */
class ConnectAcceptListener implements OSCListener {
    final PadActivity activity;

    ConnectAcceptListener(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        activity.mainActivity.setConnectStatus(true, true);
    }
}
