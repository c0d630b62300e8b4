package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syvimex.sPass.R;

/**
 * Swipe-to-reveal for the account list. Only one row can be open at a time; AccountCtrl.currentView
 * and rowOpen track it. The position field keeps the row from the last press, so later events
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
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(AccountCtrl.tag, "ACTION_POINTER_UP:");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.i(AccountCtrl.tag, "ACTION_DOWN:_lastX=" + x);
                // A negative position means the press missed every row.
                position = ((ListView) view).pointToPosition((int) x, (int) y);
                // While a row is open, any press closes it and consumes the gesture, so the same
                // touch never starts a new swipe.
                if (AccountCtrl.rowOpen) {
                    AccountCtrl.currentView.scrollTo(0, 0);
                    this.owner.listAdapter.setChecked(this.position, false);
                    this.owner.touchedView = null;
                    AccountCtrl.rowOpen = false;
                    return true;
                }
                this.owner.dragOffset = x;
                this.owner.swipeMoved = false;
                if (position < 0) {
                    this.owner.touchedView = null;
                    break;
                }
                // Kept so the release can mark this row as open or closed in the adapter.
                this.position = position;
                this.owner.touchedView = this.owner.findChildAt(view, (int) x, (int) y).findViewById(R.id.main_lo);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(AccountCtrl.tag, "ACTION_MOVE:move distance=" + (x - this.owner.dragOffset));
                // More than 10 px of horizontal travel counts as a move, not a tap.
                if (Math.abs(x - this.owner.dragOffset) > 10.0f) {
                    this.owner.swipeMoved = true;
                }
                if (this.owner.touchedView != null) {
                    // The row follows the finger. A 30 px drag to the left gives scrollX 30, which
                    // moves the content left.
                    this.owner.touchedView.scrollTo((int) (this.owner.dragOffset - x), 0);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i(AccountCtrl.tag, "ACTION_UP:");
                // Short movements count as taps and are left to the list
                if (Math.abs(this.owner.dragOffset - x) >= 10.0f) {
                    if (this.owner.touchedView != null) {
                        // Swiping far enough to the left keeps the row open
                        if (this.owner.dragOffset - x > 48.0f) {
                            // Snaps to the fixed open offset, not to where the finger stopped. For
                            // example, a 60 px release still opens to sideWidth.
                            this.owner.touchedView.scrollTo(AccountCtrl.sideWidth, 0);
                            this.owner.listAdapter.setChecked(this.position, true);
                            AccountCtrl.currentView = this.owner.touchedView;
                            AccountCtrl.rowOpen = true;
                        } else {
                            this.owner.touchedView.scrollTo(0, 0);
                            this.owner.listAdapter.setChecked(this.position, false);
                            AccountCtrl.rowOpen = false;
                        }
                        this.owner.touchedView = null;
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
