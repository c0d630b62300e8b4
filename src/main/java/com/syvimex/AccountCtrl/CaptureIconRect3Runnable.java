/*
 * Posted to run later, records icon 3's hit rectangle shifted down by matchOffset into
 * iconRects[3], where the touch listener tests touches. schedulePositionCapture posts the
 * matchOffset capture before this one.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Rect;
import android.util.Log;

class CaptureIconRect3Runnable implements Runnable
{
    final TouchPadController owner;

    CaptureIconRect3Runnable(final TouchPadController owner) {this.owner = owner;}

    @Override
    public void run() {
        Rect rect = new Rect();
        owner.iconViews[3].getHitRect(rect);
        rect.offset(0,owner.matchOffset);
        owner.iconRects[3] = rect;
        Log.i("oWireLessKB","matchImage[3](x0, x1, y0, y1)=(" + rect.left + ", " + rect.right + ", " + rect.top + ", " + rect.bottom + ")");
    }
}
