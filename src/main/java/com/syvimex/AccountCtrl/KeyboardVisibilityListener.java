/*
 * When the boolean result is true, posts a StatusRunnable to the handler of the owner's owner; a
 * false result does nothing.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.oWireLessKB.BooleanCallback;

class KeyboardVisibilityListener implements BooleanCallback
{
    final DialogItemClickListener owner;

    KeyboardVisibilityListener(final DialogItemClickListener owner) {this.owner = owner;}

    @Override
    public void onResult(boolean flag)
    {
        if (flag) {owner.owner.handler.post(new StatusRunnable(this));}
    }
}
