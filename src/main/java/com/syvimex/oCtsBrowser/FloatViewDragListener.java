/*
 * Drags the floating container with the finger by changing its left and top margins. The down
 * event stores where the finger grabbed the view and where it started on screen. Move events place
 * the view so the grabbed point stays under the finger.
 */
package com.syvimex.oCtsBrowser;

import android.view.MotionEvent;
import android.view.View;

class FloatViewDragListener implements View.OnTouchListener {
    final FloatAccountView controller;
    FloatViewDragListener(FloatAccountView owner) {
        controller = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        controller.touchX = motionEvent.getRawX();
        controller.touchY = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX/getY give the offset inside the touched view, which is subtracted so the
                // view keeps the same point under the finger.
                controller.startX = motionEvent.getX();
                controller.startY = motionEvent.getY();
                controller.moveX = motionEvent.getRawX();
                controller.moveY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The margins are updated on every move, even when they are not applied; e.g. a
                // down at raw (300,500) with offset (20,30), then a move to (400,500), gives
                // margins (380,470).
                controller.layoutParams.leftMargin = (int)(controller.touchX - controller.startX);
                controller.layoutParams.topMargin = (int)(controller.touchY - controller.startY);
                // The view moves only once the finger is more than 80 px from the down point on
                // either axis; a move to (350,500) is 50 px away and does not move it.
                if((Math.abs(controller.moveY-controller.touchY)>80) || (Math.abs(controller.moveX-controller.touchX)>80)) {
                    controller.container.setLayoutParams(controller.layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
