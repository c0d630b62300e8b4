/*
 * Records which title row was last touched so the adapter can track focus. The row position is
 * read once from adapter.currentPosition at construction, so the listener must be created while
 * that value points at its row. On finger lift it writes that position and the title row type into
 * the adapter's focus fields.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class AccountTitleTouchListener implements View.OnTouchListener {
    final AccountEditAdapter adapter;
    int position;
    protected RowType type;

    AccountTitleTouchListener(AccountEditAdapter adapter) {
        this.adapter = adapter;
        this.position = adapter.currentPosition;
        this.type = RowType.TypeTitle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                adapter.focusPosition = this.position;
                adapter.focusType = this.type;


                Log.i("oWireLessKB", "AccountAddAdapter.title_et.OnTouchListener(Action Up), pos="+this.position);
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false;
            default:
                return false;
        }
    }


}
