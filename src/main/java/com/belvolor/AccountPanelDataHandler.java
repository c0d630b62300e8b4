/*
 * Routes each account-panel message to an action on the shared PadActivity, chosen by its type
 * byte: 0 sends a URL or text to the PC, 1 swaps the account layout for the keyboard, 2 and 3 send
 * a tab or a newline, and 4 sends a delete key. Every message first stores its finishCommand byte
 * on the activity, where finishCommandTask can later read it.
 */
package com.belvolor;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles what the account panel sends, by type; unknown types are ignored.
 */
class AccountPanelDataHandler implements OnDataListener {
    final PadActivity activity;

    AccountPanelDataHandler(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(byte dataType, String data, boolean dataSecure, byte finishCommand) {
        activity.finishCommand = finishCommand;
        if (dataType == 0) {
            // Any text containing "http" is sent as a URL and does not post finishCommandTask.
            if (data.contains("http")) {
                activity.sendUrl(data);
                activity.showErrorOnUi("sent url link to PC sBrowser ");
            } else {
                if (!dataSecure) {
                    activity.showErrorOnUi("sent text to PC sBrowser:\n " + data);
                    activity.forwardServerText(data);
                } else if (activity.secureMode) {
                    activity.showErrorOnUi("sent secured text to PC sBrowser:");
                    activity.forwardServerText(data);
                } else {
                    activity.showSecureBlockDialog();
                }
                // This is posted on every non-URL path, including the one where the secure dialog
                // blocked sending.
                activity.mainHandler.post(activity.finishCommandTask);
            }
        } else if (dataType == 1) {
            activity.accountLayout.setVisibility(View.INVISIBLE);
            activity.keyboardContainer.setVisibility(View.VISIBLE);
        } else if (dataType == 2) {
            activity.forwardServerText("\t");
        } else if (dataType == 3) {
            activity.forwardServerText("\n");
        } else if (dataType == 4) {
            activity.sendKey(KeyEvent.KEYCODE_DEL);
        }
    }
}
