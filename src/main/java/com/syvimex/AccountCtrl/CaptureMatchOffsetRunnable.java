/*
 * Records the top edge of the match layout as matchOffset. Each icon-capture runnable adds this to
 * its icon's hit rectangle.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Rect;
import android.util.Log;

class CaptureMatchOffsetRunnable implements Runnable
{
    final TouchPadController owner;

    CaptureMatchOffsetRunnable(final TouchPadController owner) {this.owner = owner;}

    @Override
    public void run() {
        Rect rect = new Rect();
        owner.matchLayout.getHitRect(rect);
        owner.matchOffset = rect.top;
        Log.i("oWireLessKB","match_ofs = " + owner.matchOffset);
    }
}
