package com.belvolor;

import com.syvimex.oWireLessKB.TextInputListener;

/**
 * Output of the on-screen keyboard: characters and text go to the PC as key strokes (and into the
 * key text); key codes update the key text and the caps (40) and symbol (41) locks, and all but
 * those and the key text's cursor keys (43, 44) go to the PC.
 */
class PopupDismissListener implements TextInputListener {
    final PadActivity activity;

    PopupDismissListener(PadActivity activity) {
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
        activity.pendingKeyCode = c;
        activity.applyPendingKey();
        if (c != 40 && c != 41 && c != 43 && c != 44)
            activity.sendKey(c);
    }
}
