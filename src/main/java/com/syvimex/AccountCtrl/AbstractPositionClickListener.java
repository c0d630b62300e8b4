/*
 * Stores a list position when constructed and passes it, with the clicked view, to the subclass's
 * onPositionClick on every click.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

public abstract class AbstractPositionClickListener implements View.OnClickListener
{
    int position;

    public AbstractPositionClickListener(int pos)
    {
        position=pos;
    }

    abstract void onPositionClick(int position, View v);

    @Override
    public void onClick(View v)
    {
        onPositionClick(position,v);
    }
}
