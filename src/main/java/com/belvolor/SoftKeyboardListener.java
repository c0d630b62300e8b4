package com.belvolor;

/**
 * Output of the on-screen keyboard: characters and text go to the PC as key strokes (and into the
 * key text); key codes update the key text and the caps (40) and symbol (41) locks, and all but
 * those and the key text's cursor keys (43, 44) go to the PC.
 */
class SoftKeyboardListener extends KeyboardOutputListener {

    SoftKeyboardListener(PadActivity activity) {
        super(activity);
    }

    @Override
    public void typeKeyCode(int c) {
        activity.pendingKeyCode = c;
        activity.applyPendingKey();
        if (c != 40 && c != 41 && c != 43 && c != 44)
            activity.sendKey(c);
    }
}
