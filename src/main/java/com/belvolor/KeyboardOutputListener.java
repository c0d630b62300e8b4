package com.belvolor;

import com.syvimex.oWireLessKB.TextInputListener;

/**
 * Output of the image keyboard (KeyEventSender): characters go to the PC as key strokes, key
 * codes as keys.
 */
class KeyboardOutputListener implements TextInputListener {
    final PadActivity activity;

    KeyboardOutputListener(PadActivity activity) {
        this.activity = activity;
    }

    public void typeChar(char c) {
        activity.forwardServerText(String.valueOf(c));
    }

    public void typeCharRepeat(char c, int repeat) {
        activity.forwardServerText(String.valueOf(c));
    }

    public void typeText(String text) {
        activity.forwardServerText(text);
    }

    public void typeKeyCode(int c) {
        activity.sendKey(c);
    }
}
