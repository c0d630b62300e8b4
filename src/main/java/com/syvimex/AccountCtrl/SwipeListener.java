package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Callback for reporting item swiping.
 * Implement this interface to process user swiping and open options.
 */
public interface SwipeListener {
    /**
     * Called with swiping true when a row opens, false when it closes.
     */
    public void onSwipeStateChanged(View view, int position, boolean swiping);
}
