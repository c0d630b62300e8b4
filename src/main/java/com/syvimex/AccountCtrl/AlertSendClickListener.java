/*
 * Click handler for a dialog button that forwards its stored position to an ItemPressListener and
 * then cancels the dialog.
 */
package com.syvimex.AccountCtrl;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

public class AlertSendClickListener implements View.OnClickListener
{
    private int      action = 0;
    private int      position;
    private AlertDialog dialog;
    /**
     * Must be set through setCallback before the first click with action 0 or 1, because onClick
     * calls it directly.
     */
    private ItemPressListener callback;


    public AlertSendClickListener(AlertDialog dialog,int pos,int flag)
    {
        this.dialog=dialog;
        this.action=flag;
        this.position=pos;
    }

    public void setCallback(ItemPressListener listener)
    {
        this.callback = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Action 0 reports a press and action 1 a release; any other value only cancels the
        // dialog.
        switch (action) {
            case 0:
                Log.i("oWireLessKB","Hello, MyAccSendClickListener of website");
                callback.onItemPressed(v,position);
                break;
            case 1:
                Log.i("oWireLessKB","Hello, MyAccSendClickListener of phone");
                callback.onItemReleased(v,position);
                break;
            default:
                break;
        }
        dialog.cancel();
    }

}
