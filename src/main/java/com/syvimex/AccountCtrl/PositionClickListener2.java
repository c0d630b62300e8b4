package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Binds a row position at construction and hands it to subclasses on click.
 */
public abstract class PositionClickListener2 implements View.OnClickListener
{
    int position;

    public PositionClickListener2(int pos)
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
