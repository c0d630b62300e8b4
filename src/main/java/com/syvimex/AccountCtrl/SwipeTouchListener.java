package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syvimex.sPass.R;

/**
 * Swipe-to-reveal for the account list. Only one row can be open at a time; AccountCtrl.openedView
 * and isOpened track it. The position field keeps the row from the last press, so later events
 * still reach that row.
 */
class SwipeTouchListener implements View.OnTouchListener {
    int position;
    final AccountCtrl owner;

    SwipeTouchListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        int position;
        int act = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (act) {
            // Logged only.
            case MotionEvent.ACTION_POINTER_UP /*6*/:
                Log.i(AccountCtrl.TAG, "ACTION_POINTER_UP:");
                break;
            case MotionEvent.ACTION_DOWN /*0*/:
                Log.i(AccountCtrl.TAG, "ACTION_DOWN:_lastX=" + x);
                // A negative position means the press missed every row.
                position = ((ListView) view).pointToPosition((int) x, (int) y);
                // While a row is open, any press closes it and consumes the gesture, so the same
                // touch never starts a new swipe.
                if (AccountCtrl.isOpened) {
                    AccountCtrl.openedView.scrollTo(0, 0);
                    this.owner.listAdapter.setItemOpened(this.position, Boolean.valueOf(false));
                    this.owner.touchedMainLayout = null;
                    AccountCtrl.isOpened = false;
                    return true;
                }
                this.owner.downX = x;
                AccountCtrl.isMoved = false;
                if (position < 0) {
                    this.owner.touchedMainLayout = null;
                    break;
                }
                // Kept so the release can mark this row as open or closed in the adapter.
                this.position = position;
                this.owner.touchedMainLayout = AccountCtrl.findRowView(this.owner, view, (int) x, (int) y).findViewById(R.id.main_lo);
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                Log.i(AccountCtrl.TAG, "ACTION_MOVE:move distance=" + (x - this.owner.downX));
                // More than 10 px of horizontal travel counts as a move, not a tap.
                if (Math.abs(x - this.owner.downX) > 10.0f) {
                    AccountCtrl.isMoved = true;
                }
                if (this.owner.touchedMainLayout != null) {
                    // The row follows the finger. A 30 px drag to the left gives scrollX 30, which
                    // moves the content left.
                    this.owner.touchedMainLayout.scrollTo((int) (this.owner.downX - x), 0);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP /*1*/:
                Log.i(AccountCtrl.TAG, "ACTION_UP:");
                // Short movements count as taps and are left to the list
                if (Math.abs(this.owner.downX - x) >= 10.0f) {
                    if (this.owner.touchedMainLayout != null) {
                        // Swiping far enough to the left keeps the row open
                        if (this.owner.downX - x > 48.0f) {
                            // Snaps to the fixed open offset, not to where the finger stopped. For
                            // example, a 60 px release still opens to mainOffset.
                            this.owner.touchedMainLayout.scrollTo(AccountCtrl.mainOffset, 0);
                            this.owner.listAdapter.setItemOpened(this.position, Boolean.valueOf(true));
                            AccountCtrl.openedView = this.owner.touchedMainLayout;
                            AccountCtrl.isOpened = true;
                        } else {
                            this.owner.touchedMainLayout.scrollTo(0, 0);
                            this.owner.listAdapter.setItemOpened(this.position, Boolean.valueOf(false));
                            AccountCtrl.isOpened = false;
                        }
                        this.owner.touchedMainLayout = null;
                    }
                    // Runs on a separate thread after every swipe release, whether the row ended
                    // open or closed.
                    new Thread(new SwipeResetRunnable(this)).start();
                    break;
                }
                // Returning false on a tap lets the ListView handle the click.
                return false;
        }
        return false;
    }
}
