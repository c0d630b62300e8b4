/*
 * Runs ten seconds after a row copy. It overwrites the clipboard with an empty string and returns
 * the highlighted row to black, then shows a toast. It relies on copiedView, which the click
 * listener sets before posting this task.
 */
package com.syvimex.oCtsBrowser;

import com.syvimex.sPass.R;

class ClearSelectionRunnable implements Runnable {
    final FloatAccountView controller;
    ClearSelectionRunnable(FloatAccountView owner) {
        controller = owner;
    }

    public void run() {
        controller.copyToClipboard("");
        controller.copiedView.setTextColor(controller.getResources().getColorStateList(R.color.black));
        String message = controller.getResources().getText(R.string.remove_sel_text).toString();
        controller.showToast(message);
    }
}
