package com.belvolor;

import android.app.Activity;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;

import java.util.Date;

/**
 * /nk002: the PC hands a new key (int arguments) for the encrypted key channel; the key table
 * follows in /ks001, until then the phone waits.
 */
class Nk002Listener implements OSCListener {
    final PadActivity activity;

    Nk002Listener(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        Object[] args = message.getArguments();
        int[] values = new int[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = ((Number) args[i]).intValue();
        activity.SetKey(values);
        ((Activity) activity.context).runOnUiThread(new Runnable() {
            public void run() {
                activity.showWaitEncryptionDialog();
            }
        });
    }
}
