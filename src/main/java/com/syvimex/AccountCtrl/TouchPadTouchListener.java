/*
 * Drives the long-press pad from the list's touch events. Each single-pointer event records the
 * touch point on the controller, finds the row under it and enlarges any icon the finger covers
 * while the overlay is shown. ACTION_DOWN on a new row starts a one-second Timer whose
 * LongPressTask shows the overlay, and moving to another row cancels it. ACTION_UP reports the
 * starting row and the chosen icon, then hides the overlay.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Timer;

class TouchPadTouchListener implements View.OnTouchListener
{
    final TouchPadController owner;
    /**
     * Row where the current long press started, or -1 between gestures.
     */
    private int lastPosition;
    private int listPosition;
    private Timer pressTimer;

    TouchPadTouchListener(final TouchPadController owner) {
        this.owner = owner;
        lastPosition = -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Events with more than one pointer return at once and leave all state unchanged.
        if (event.getPointerCount() != 1)
        {
            Log.w("oWireLessKB", "onTouch returns");
            return false;
        }

        View      child  = null;

        int        action = event.getAction();

        owner.touchX = event.getX();
        owner.touchY = event.getY();

        // Event coordinates are relative to the list, the same space as its children's hit
        // rectangles.
        child = owner.findChildAt(owner.list, (int) owner.touchX, (int) owner.touchY);
        if (child == null) {listPosition = AdapterView.INVALID_POSITION;}
        else
        {
            listPosition = owner.list.getPositionForView(child);
            Log.i("oWireLessKB", "Find list view position(" + listPosition + ")");
        }

        owner.selectedIndex = -1;
        owner.matchActive = false;
        for (int i = 0; i < 4; i++)
        {
            // Touch Y is shifted by scrollOffset before testing, so with scrollOffset 120 a touch
            // at y=50 is tested at y=170. If rectangles overlap, the last matching icon sets
            // selectedIndex; unmatched icons return to normal scale.
            if (owner.iconRects[i].contains((int)owner.touchX, (int)owner.touchY + owner.scrollOffset) && owner.overlayShown == true)
            {
                Log.i("oWireLessKB","Position match(" + i + ")");
                owner.selectedIndex = i;
                owner.matchActive = true;
                owner.iconViews[i].setScaleX(2f);
                owner.iconViews[i].setScaleY(2f);
            }
            else
            {
                Log.i("oWireLessKB","position don't match, isOnAnimate = " + owner.animating);
                owner.iconViews[i].setScaleX(1f);
                owner.iconViews[i].setScaleY(1f);
            }
        }

        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                Log.i("oWireLessKB", "MyTouchEveentLauncher.ACTION_DOWN");
                if (listPosition == AdapterView.INVALID_POSITION)
                {
                    Log.w("oWireLessKB","MyTouchEveentLauncher.INVALID_POSITION");
                }
                else
                {
                    Log.i("oWireLessKB", "MyTouchEveentLauncher.ACTION_DOWN(pos)=(" + listPosition + ")");

                    // Skipped when the row equals lastPosition, which ACTION_UP and ACTION_CANCEL
                    // reset to -1.
                    if (listPosition >= 0 && listPosition != lastPosition && owner.longPressEnabled)
                    {
                        pressTimer = new Timer();
                        owner.pressedView = child;
                        // Fires after 1000 ms. pressedView is set just before scheduling, because
                        // showOverlay snapshots it.
                        pressTimer.schedule(new LongPressTask(this), 1000);
                        lastPosition = listPosition;
                    }
                }
                owner.overlayView.invalidate();
                break;

            case MotionEvent.ACTION_UP:
                Log.i("oWireLessKB", "MyTouchEveentLauncher.ACTION_UP");
                v.performClick();
                if (pressTimer != null) {pressTimer.cancel();}
                // Reports lastPosition, the row where the press began, rather than the row now
                // under the finger; it must be read before the reset below.
                if (owner.matchActive) {owner.listener.onItemSelected(lastPosition, owner.selectedIndex);}
                lastPosition = -1;
                // Consumes the release only if the overlay was showing, so an ordinary tap still
                // reaches the list.
                boolean eventConsumed = owner.overlayShown;
                owner.hideOverlay();
                return eventConsumed;

            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent ends the press as a release does, but reports
                // no icon.
                if (pressTimer != null) {pressTimer.cancel();}
                lastPosition = -1;
                owner.hideOverlay();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i("oWireLessKB", "MyTouchEveentLauncher.ACTION_MOVE");
                // Leaving the pressed row cancels the pending long press. lastPosition is kept, so
                // a release still reports the starting row.
                if (listPosition != lastPosition  && pressTimer != null)
                {
                    pressTimer.cancel();
                }

                // Redraws the overlay at the new finger position, which onDraw reads from the
                // controller.
                if (owner.overlayShown) {owner.overlayView.invalidate();}
                break;
        }

        // Returns false for DOWN, MOVE and CANCEL, so the list still scrolls and handles those
        // events itself.
        return false;
    }
}
