/*
 * Forwards a click to a RowCallback chosen by the action code, always passing -1 as the first
 * argument.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class RowClickListener implements View.OnClickListener
{
    private int      action   = 0;
    private int      position;
    private RowCallback callback;

    public RowClickListener(int pos, int flag)
    {
        position = pos;
        action = flag;
    }

    public void setCallback(RowCallback listener)
    {
        callback = listener;
    }

    @Override
    public void onClick(View v)
    {
        switch (action) {
            case 0:
                // Inserts after the clicked row, so position 2 inserts at 3.
                callback.onInsertRow(-1, position + 1);
                break;
            case 1:
                // Passes the view two levels above the clicked one as the row to toggle. Codes
                // other than 0 and 1 do nothing.
                callback.onToggleRow(-1,position,(View)v.getParent().getParent());
                break;
            default:
                break;
        }
    }
}
