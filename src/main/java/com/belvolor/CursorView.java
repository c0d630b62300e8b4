/*
 * Draws the mouselocation bitmap centred on one of two touch points stored on PadActivity. Pointer
 * 1 uses cursorX1/Y1, and any other value uses cursorX2/Y2. The constructor writes half the
 * bitmap's size into the activity, and onDraw subtracts it so the image's centre lands on the
 * point.
 */
package com.belvolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.syvimex.sPass.R;

class CursorView extends View {
    final PadActivity activity;
    Bitmap bitmap;
    int pointer;

    public CursorView(PadActivity activity, Context context, int pointer) {
        super(context);
        this.activity = activity;
        this.pointer = pointer;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouselocation);
        // Integer division truncates, so a 31-pixel-wide bitmap gives a half width of 15.
        activity.cursorHalfWidth = this.bitmap.getWidth() / 2;
        activity.cursorHalfHeight = this.bitmap.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // An alpha of 180 out of 255 draws the cursor partly transparent.
        paint.setARGB(180, 12, 215, 12);
        paint.setAntiAlias(true);
        if (this.pointer == 1) {
            canvas.drawBitmap(this.bitmap, activity.cursorX1 - activity.cursorHalfWidth, activity.cursorY1 - activity.cursorHalfHeight, paint);
        } else {
            canvas.drawBitmap(this.bitmap, activity.cursorX2 - activity.cursorHalfWidth, activity.cursorY2 - activity.cursorHalfHeight, paint);
        }
        super.onDraw(canvas);
    }
}
