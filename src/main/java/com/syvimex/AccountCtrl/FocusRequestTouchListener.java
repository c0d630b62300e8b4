/*
 * Gives the touched view focus on every touch event and returns false, so the view's own touch
 * handling still runs.
 */
package com.syvimex.AccountCtrl;

import android.view.MotionEvent;
import android.view.View;

class FocusRequestTouchListener implements View.OnTouchListener
{
    final AccountShowAdapter adapter;

    FocusRequestTouchListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        v.requestFocusFromTouch();

        return false;
    }
}
