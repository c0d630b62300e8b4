/*
 * On touch release, tells the adapter that the title field of this listener's row has focus. The
 * row is the adapter's viewPosition read at construction, so the listener must be created while
 * viewPosition names the row being bound.
 */
package com.syvimex.AccountCtrl;

import android.view.MotionEvent;
import android.view.View;

class TitleTouchListener implements View.OnTouchListener
{
    EntryType type;
    int savedPosition;
    final AccountShowAdapter adapter;

    TitleTouchListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
        savedPosition = adapter.viewPosition;
        type = EntryType.TypeTitle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                adapter.focusPosition = savedPosition;
                adapter.focusField = type;
                break;
            default:
        }
        // Returns false so the title field still handles the touch itself.
        return false;
    }
}
