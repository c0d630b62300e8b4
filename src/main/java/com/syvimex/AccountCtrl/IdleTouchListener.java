/*
 * Handles touches on the list. Any touch first leaves selection mode, refreshing the edit icon and
 * the adapter. Each press starts a ten-second Timer; release or cancel stops it. If the timer
 * fires first, IdleTimerTask sets consumeTouch and posts the test mode dialog. The following touch
 * event is then reported as handled, once.
 */
package com.syvimex.AccountCtrl;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class IdleTouchListener implements View.OnTouchListener {
    /**
     * Written from the timer thread and read here; while true, the next event returns true and the
     * flag is reset.
     */
    boolean consumeTouch = false;
    /**
     * Bound to the thread that constructs the listener, which is where TestModeDialog runs.
     */
    Handler handler = new Handler();
    /**
     * A new Timer is made on each press; the cancel on release expects the one created by the
     * preceding press.
     */
    Timer idleTimer;
    final AccountCtrl owner;

    IdleTouchListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        boolean eaten = false;
        if (AccountCtrl.selectionMode) {
            AccountCtrl.selectionMode = false;
            // The icon change is posted to the root view rather than applied inline.
            this.owner.rootView.post(new EditIconUpdater(this));
            this.owner.listAdapter.setShowSelection(AccountCtrl.selectionMode);
            this.owner.listAdapter.notifyDataSetChanged();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holding the touch for ten seconds opens the test mode dialog
                this.idleTimer = new Timer();
                this.idleTimer.schedule(new IdleTimerTask(this), 10000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release, or a gesture taken over by a parent, within ten seconds cancels the
                // dialog.
                this.idleTimer.cancel();
                this.idleTimer.purge();
                break;
        }
        if (this.consumeTouch) {
            eaten = true;
            this.consumeTouch = false;
        }
        return eaten;
    }
}
