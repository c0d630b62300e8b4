/*
 * Draws a fixed bitmap centred horizontally on the finger and one bitmap height above it, using
 * translucent green paint. TouchPadController adds it as the first, hidden overlay.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

class ConductorView extends View
{
    final TouchPadController owner;
    Bitmap bitmap;

    public ConductorView(final TouchPadController owner, Bitmap bitmap) {
        super(owner.context);
        this.owner = owner;
        this.bitmap = bitmap;
        Log.i("oWireLessKB", "DrawView Conductor");
        // Writes the shared centerX and bitmapHeight that both overlay views use for positioning.
        owner.centerX = bitmap.getWidth() / 2;
        owner.bitmapHeight = bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setARGB(180, 12, 215, 12);
        paint.setAntiAlias(true);
        // For example, a touch at x=200 with a 100-pixel-wide bitmap puts its left edge at
        // 200-50=150.
        canvas.drawBitmap(bitmap, owner.touchX - owner.centerX, owner.touchY - owner.bitmapHeight + owner.scrollOffset, paint);
        super.onDraw(canvas);
    }
}
