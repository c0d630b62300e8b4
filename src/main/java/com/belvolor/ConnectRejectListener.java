package com.belvolor;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;
import com.syvimex.sPass.R;

import java.util.Date;

/**
 * /connectReject: the PC refused the connection (a wrong or missing PIN).
 */
class ConnectRejectListener implements OSCListener {
    final PadActivity activity;

    ConnectRejectListener(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        activity.mainActivity.setConnectStatus(false, false);
        activity.closeConnections();
        activity.showErrorOnUi(activity.context.getString(R.string.ConnectRejected));
    }
}
