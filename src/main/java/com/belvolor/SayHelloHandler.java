package com.belvolor;

import android.util.Log;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;

import java.util.Date;

/**
 * /sayhello: the PC greets the phone over UDP.
 */
class SayHelloHandler implements OSCListener {
    final PadActivity activity;

    SayHelloHandler(PadActivity activity) {
        this.activity = activity;
    }

    public void acceptMessage(Date time, OSCMessage message) {
        Log.i("oWireLessKB", "sayhello from PC");
    }
}
