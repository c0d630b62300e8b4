/*
 * When a touch on the add icon is cancelled, restores the add image and disarms removal, so an
 * interrupted long press leaves no row queued for deletion.
 */
package com.syvimex.AccountCtrl;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvimex.sPass.R;

class CancelTouchListener implements View.OnTouchListener
{
    final AccountShowAdapter adapter;

    CancelTouchListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageView) v).setImageResource(R.drawable.addicon);
            adapter.removeArmed = false;
        }
        // Returns false so the view still receives the event.
        return false;
    }
}
