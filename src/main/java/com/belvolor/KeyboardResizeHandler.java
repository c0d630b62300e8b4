package com.belvolor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class KeyboardResizeHandler extends Handler {

    final BrowserFragment owner;

    KeyboardResizeHandler(BrowserFragment owner) {
        this.owner = owner;
    }

    /**
     * Handles keyboard resize messages. When the keyboard grows and a fill result is ready,
     * the current page is saved.
     *
     * @param msg - resize messages use what == 1; arg1 == 1 means the keyboard grew
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled; other messages go straight to the base handler.
        switch (msg.what) {
            case 1: {
                if (msg.arg1 != 1) {
                    Log.d(owner.logTag, String.format("keyboard VISIBLE resize"));
                } else {
                    // Set before saving and never cleared here, so PageLoadingListener skips its
                    // own save afterwards.
                    owner.keyboardVisible = true;
                    Log.d(owner.logTag, String.format("keyboard VISIBLE resize[msg.arg1 == BIGGER]"));
                    Log.d(owner.logTag, "ShowSaveDialog = keyboard resize beging");
                    if (owner.browserController.fetchResult()) {
                        Log.d(owner.logTag, "ShowSaveDialog = keyboard resize GetResult = true");
                        owner.saveCurrentPage();
                    } else {
                        Log.d(owner.logTag, "ShowSaveDialog = keyboard resize GetResult = false");
                    }
                }
                break;
            }
        }
        // The base handler runs for every message, including ones handled above.
        super.handleMessage(msg);
    }
}
