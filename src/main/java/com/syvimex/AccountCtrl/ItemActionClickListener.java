/*
 * Turns a click into one ItemActionListener call, chosen by the action code given at construction,
 * and passes the stored position.
 */
package com.syvimex.AccountCtrl;

import android.content.Context;
import android.view.View;

class ItemActionClickListener implements View.OnClickListener
{
    int      action = 0;
    int      position;
    Context  context;
    /**
     * Must be set before a click whose code is 0 to 4, because those codes call it directly.
     */
    private ItemActionListener callback;

    public ItemActionClickListener(Context c, int pos, int flag)
    {
        context = c;
        position = pos;
        action = flag;
    }

    public void setCallback(ItemActionListener listener)
    {
        callback = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Codes 0 and 1 select and long-press. Codes 2 to 4 become onItemAction with an index of
        // the code minus two, so code 3 gives 1. Any other code does nothing.
        switch (action) {
            case 0:
                callback.onItemSelected(position);
                break;
            case 1:
                callback.onItemLongPress(position);
                break;
            case 2:
                callback.onItemAction(position, 0);
                break;
            case 3:
                callback.onItemAction(position, 1);
                break;
            case 4:
                callback.onItemAction(position, 2);
                break;
            default:
                break;
        }
    }
}
