package com.belvolor;

import android.app.Activity;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;

import java.util.Date;

/**
 * /ks001: the PC's key table for the encrypted key channel (int arguments, XTEA-encrypted), four
 * entries a word, the first in the high byte. It fills keyMap and turns secure mode on.
 */
class Ks001Listener implements OSCListener {
    final PadActivity activity;

    Ks001Listener(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        Object[] args = message.getArguments();
        int[] values = new int[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = ((Number) args[i]).intValue();
        int[] table = activity.XteaDec(values);
        for (int i = 0; i / 4 < table.length && i < activity.keyMap.length; i++)
            activity.keyMap[i] = table[i / 4] >>> (24 - 8 * (i % 4)) & 0xff;
        activity.secureMode = true;
        ((Activity) activity.context).runOnUiThread(new Runnable() {
            public void run() {
                activity.hideWaitEncryptionDialog();
            }
        });
    }
}
