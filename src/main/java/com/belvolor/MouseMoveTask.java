package com.belvolor;

import android.util.Log;

import com.illposed.osc.OSCMessage;

/**
 * Sends one mouse move to the PC over UDP: /mouse [mode, dx, dy]. Each step is scaled by the
 * pointer speed setting and rounded away from zero, so a small move still moves the pointer.
 */
class MouseMoveTask implements Runnable {
    final PadActivity activity;
    private final int mode;
    private final float x;
    private final float ratioX;
    private final float y;
    private final float ratioY;

    MouseMoveTask(PadActivity activity, int mode, float x, float ratioX, float y, float ratioY) {
        this.activity = activity;
        this.mode = mode;
        this.x = x;
        this.ratioX = ratioX;
        this.y = y;
        this.ratioY = ratioY;
    }

    @Override
    public void run() {
        Object[] value = new Object[3];
        value[0] = mode;
        value[1] = (int) (ratioX * Math.ceil(Math.abs(x) * activity.scrollScale));
        value[2] = (int) (ratioY * Math.ceil(Math.abs(y) * activity.scrollScale));
        try {
            activity.oscOut.send(new OSCMessage("/mouse", value));
        } catch (Exception e) {
            Log.d("oWireLessKB", e.toString());
        }
    }
}
