/*
 * Records the top of the list's parent as scrollOffset. The controller adds this to touch Y when
 * testing icon hits and when drawing the overlay.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Rect;
import android.view.View;

class CaptureListOffsetRunnable implements Runnable
{
    final TouchPadController owner;

    CaptureListOffsetRunnable(final TouchPadController owner) {this.owner = owner;}

    @Override
    public void run()
    {
        Rect rect = new Rect();
        ((View)owner.list.getParent()).getHitRect(rect);
        owner.scrollOffset = rect.top;
    }
}
