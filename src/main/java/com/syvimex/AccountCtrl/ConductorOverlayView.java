/*
 * Draws a snapshot of the pressed row that follows the finger while the long-press overlay is
 * shown. The constructor renders the view into a bitmap and stores half its width and its height
 * on the controller. onDraw reads the controller's touch point, so each invalidate moves the
 * image.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

class ConductorOverlayView extends View {
    final TouchPadController owner;
    Bitmap bitmap;

    public ConductorOverlayView(final TouchPadController owner, View v) {
        super(owner.context);
        this.owner = owner;
        Log.i("oWireLessKB", "DrawView Conductor");
        // The view must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw.
        bitmap = createSnapshot(v, v.getWidth(), v.getHeight());
        owner.centerX = bitmap.getWidth() / 2;
        owner.bitmapHeight = bitmap.getHeight();
    }

    public Bitmap createSnapshot(View v, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setARGB(180, 12, 215, 12);
            paint.setAntiAlias(true);
            // Y is touchY minus twice the bitmap height plus scrollOffset. For example, with a
            // 60-pixel row, scrollOffset 0 and a touch at y=300, the row's top is drawn at
            // 300-120=180, above the finger.
            canvas.drawBitmap(this.bitmap, owner.touchX - owner.centerX, owner.touchY - 2 * owner.bitmapHeight + owner.scrollOffset, paint);
            super.onDraw(canvas);
    }
}
