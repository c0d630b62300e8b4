/*
 * Turns each edit of the watched text field into key events for the PC and mirrors typed
 * characters in hiddenTextView. Only onTextChanged acts. A pure deletion sends delete and a space
 * sends the space key. An edit that grows the text forwards its last inserted character, while a
 * same-size or shrinking replacement sends delete. After any insertion, hintHideTask is
 * rescheduled for five seconds later.
 */
package com.belvolor;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class TextInputWatcher implements TextWatcher {
    final PadActivity activity;

    TextInputWatcher(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("oWireLessKB", "'" + s.toString() + "' " + start + "|" + count);
        // This takes the last inserted character: inserting "lo" at start 3 gives count 2, so the
        // key is substring(4, 5).
        String key = count != 0 ? s.toString().substring(start + count - 1, start + count) : "";
        // Count 0 means text was only removed: send KEYCODE_DEL and trim one character from the mirror.
        if (count == 0) {
            activity.sendKey(KeyEvent.KEYCODE_DEL);
            String text = activity.hiddenTextView.getText().toString();
            int lastIndex = text.length() - 1;
            // Trimming is skipped when the mirror is already empty.
            if (lastIndex >= 0) {
                try {
                    activity.hiddenTextView.setText(text.substring(0,
                            text.length() - 1));
                } catch (Exception e) {
                }
            }
        } else {
            if (key.equals(" ")) {
                activity.sendKey(KeyEvent.KEYCODE_SPACE);
            } else {
                Log.i("oWireLessKB", String.format("Enter onTextChanged with key %s\n", key));
                if (count > before) {
                    activity.forwardServerText(key);
                } else {
                    activity.sendKey(KeyEvent.KEYCODE_DEL);
                }
            }
            if (AccountSettings.showTextViews) {
                activity.hiddenTextView.setVisibility(View.VISIBLE);
                activity.keyTextView.setVisibility(View.VISIBLE);
            }
            // Removing the task first keeps only one hide pending, so the views stay up until five
            // seconds after the last key.
            activity.hintHandler.removeCallbacks(activity.hintHideTask);
            activity.hintHandler.postDelayed(activity.hintHideTask, 5000L);
            // Tabs are forwarded but kept out of the mirror.
            if (!key.equals("\t")) {
                try {
                    String text = activity.hiddenTextView.getText().toString();
                    activity.hiddenTextView.setText(String.valueOf(text) + key);
                } catch (Exception e) {
                }
            }
        }
    }
}
