/*
 * Turns touches on the pad into mouse moves, wheel notches and tap-to-click gestures, keeping all
 * gesture state on the shared PadActivity and its static tapTimer. ACTION_DOWN and ACTION_MOVE
 * react only below mouseTop, and mostly only inside the band down to mouseBottom. One finger
 * yields relative moves and two fingers yield vertical scrolling. With tapToClick on, ACTION_UP
 * schedules ClickTask, DragTask or LongPressTask on a fresh Timer, chosen by tapState. Every call
 * ends by storing pointerCount, so the next move can tell a continuing gesture from a new one.
 */
package com.belvolor;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvimex.sPass.R;

import java.util.Timer;

class PadTouchListener implements View.OnTouchListener {
    final PadActivity activity;

    PadTouchListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The deltas stay 0 unless a continuing move sets them, so the first move of a gesture
        // sends a zero move.
        float xMove = 0.0f;
        float yMove = 0.0f;
        // -1: two-finger scroll, 1: released, 2: single-finger move, 0: nothing to send
        int overrideAction = 0;
        // This is the index of the pointer the event is about; for a plain ACTION_DOWN or
        // ACTION_UP it is 0.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        // Without multitouch every event counts as one finger, so the two-finger scroll branch
        // cannot run.
        int pointerCount = activity.useMultiTouch ? MotionEventHelper.getPointerCount(event) : 1;
        // The pad bounds are read once, on the first touch. mouseTop is fixed at 0, and this
        // listener only checks the vertical bounds.
        if (!activity.mouseInitialized) {
            activity.mouseInitialized = true;
            activity.mouseLeft = activity.mouseBackground.getLeft();
            activity.mouseTop = 0;
            activity.mouseRight = activity.mouseLeft + activity.mouseBackground.getWidth();
            activity.mouseBottom = activity.mouseTop + activity.mouseBackground.getHeight();
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.lastActivityTime = System.currentTimeMillis();
                activity.downPointerIndex = pointerIndex;
                activity.currentX = (int) event.getX(pointerIndex);
                activity.currentY = (int) event.getY(pointerIndex);
                // A touch at or above mouseTop is ignored; inside the band the pad is shown
                // pressed and the tap state advances.
                if (activity.currentY > activity.mouseTop) {
                    if (activity.currentY <= activity.mouseBottom) {
                        activity.mouseBackground = (ImageView) activity.getView().findViewById(R.id.mouse_bg);
                        activity.mouseBackground.setBackgroundResource(R.drawable.bg_pad_press);
                        activity.wheelAccumulator = 0.0f;
                        if (AccountSettings.tapToClick && pointerCount == 1) {
                            // State 0 starts timing a first tap. State 1 with a live timer means
                            // another tap came in, so that timer is cancelled and the state moves
                            // to 2.
                            if (activity.tapState == 0) {
                                activity.tapTimestamp = System.currentTimeMillis();
                            } else if (activity.tapState == 1 && PadActivity.tapTimer != null) {
                                PadActivity.tapTimer.cancel();
                                PadActivity.tapTimer = null;
                                activity.tapState = 2;
                                activity.tapTimestamp = System.currentTimeMillis();
                            }
                        }
                        // cursorX1/Y1 keep these unrounded values, while lastTouchX/Y end up
                        // holding the truncated currentX/Y set just below.
                        activity.lastTouchX = event.getX();
                        activity.lastTouchY = event.getY();
                        activity.cursorX1 = activity.lastTouchX;
                        activity.cursorY1 = activity.lastTouchY;
                        activity.keyPadLeft.setVisibility(View.VISIBLE);
                        activity.keyPadLeft.invalidate();
                    }
                    // This also runs for a touch below the pad, so the next move measures its
                    // delta from here.
                    activity.lastTouchX = activity.currentX;
                    activity.lastTouchY = activity.currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.currentX = (int) event.getX(pointerIndex);
                activity.currentY = (int) event.getY(pointerIndex);
                activity.lastSendTime = System.currentTimeMillis();
                activity.setTouchReleased(true);
                for (int i = 0; i < 5; i++) {
                    activity.pointerIds[i] = 0;
                }
                activity.mouseBackground = (ImageView) activity.getView().findViewById(R.id.mouse_bg);
                activity.mouseBackground.setBackgroundResource(R.drawable.bg_pad);
                // Tap handling needs the release strictly between mouseTop and mouseBottom.
                if (activity.currentY < activity.mouseBottom && activity.currentY > activity.mouseTop) {
                    if (AccountSettings.tapToClick && pointerCount == 1) {
                        System.out.printf("onMouseMove: ACTION_UP\n");
                        long millis = System.currentTimeMillis();
                        // A release within tapTimeoutMs of tapTimestamp counts as a tap; if
                        // tapTimeoutMs were 200, a press at t followed by a release at t+150
                        // qualifies.
                        if (millis - activity.tapTimestamp <= AccountSettings.tapTimeoutMs) {
                            if (activity.tapState == 0) {
                                // wheelActive still reflects the last move here, because it is
                                // cleared only after this block. A tap that follows a scroll whose
                                // wheelEventCount never passed the threshold starts LongPressTask
                                // instead of a click.
                                if (activity.wheelActive && AccountSettings.throttleWheel && activity.wheelEventCount <= activity.wheelEventThreshold) {
                                    activity.tapTimestamp = millis;
                                    PadActivity.tapTimer = new Timer();
                                    // With a delay of 0, Timer runs the task at once and then
                                    // every tapTimeoutMs until the timer is cancelled.
                                    PadActivity.tapTimer.scheduleAtFixedRate(new LongPressTask(this), 0, AccountSettings.tapTimeoutMs);
                                } else {
                                    activity.tapTimestamp = millis;
                                    // Any earlier timer is cancelled first so that only one tap
                                    // timer is live; tapTimer is static and shared across
                                    // activities.
                                    if (PadActivity.tapTimer != null) {
                                        PadActivity.tapTimer.cancel();
                                        PadActivity.tapTimer = null;
                                    }
                                    PadActivity.tapTimer = new Timer();
                                    PadActivity.tapTimer.scheduleAtFixedRate(new ClickTask(this), 0, AccountSettings.tapTimeoutMs);
                                }
                            } else if (activity.tapState == 2) {
                                if (PadActivity.tapTimer != null) {
                                    PadActivity.tapTimer.cancel();
                                    PadActivity.tapTimer = null;
                                }
                                PadActivity.tapTimer = new Timer();
                                PadActivity.tapTimer.scheduleAtFixedRate(new DragTask(this), 0, 10);
                            }
                        } else {
                            // A slow release is not a tap, so timing resets; if state 2 was
                            // active, the left button is released and the state returns to 0.
                            activity.tapTimestamp = 0;
                            if (activity.tapState == 2) {
                                activity.tapState = 0;
                                activity.tapTimestamp = 0;
                                activity.releaseLeftButton();
                            }
                        }
                    }
                }
                // Clearing wheelActive makes the next two-finger scroll restart wheelEventCount at
                // 0.
                activity.wheelAccumulator = 0.0f;
                activity.wheelActive = false;
                activity.keyPadLeft.invalidate();
                activity.keyPadLeft.setVisibility(View.INVISIBLE);
                activity.keyPadRight.invalidate();
                activity.keyPadRight.setVisibility(View.INVISIBLE);
                // Value 1 marks a release; the send step below acts only on -1 and 2, so nothing
                // is sent for it.
                overrideAction = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves always track pointer index 0, whichever pointer changed.
                activity.currentX = (int) event.getX(0);
                activity.currentY = (int) event.getY(0);
                if (activity.currentY > activity.mouseTop) {
                    // Dragging below the pad turns off the pressed look and hides both cursors
                    // without sending anything.
                    if (activity.currentY > activity.mouseBottom) {
                        activity.mouseBackground = (ImageView) activity.getView().findViewById(R.id.mouse_bg);
                        activity.mouseBackground.setBackgroundResource(R.drawable.bg_pad);
                        activity.keyPadLeft.invalidate();
                        activity.keyPadLeft.setVisibility(View.INVISIBLE);
                        activity.keyPadRight.invalidate();
                        activity.keyPadRight.setVisibility(View.INVISIBLE);
                        break;
                    }
                    if (pointerCount == 1) {
                        overrideAction = 2;
                        // A delta is taken only if the previous event also had one finger. After
                        // two fingers become one, the first move sends 0,0 and only resyncs
                        // lastTouchX/Y.
                        if (activity.lastPointerCount == 1) {
                            xMove = activity.currentX - activity.lastTouchX;
                            yMove = activity.currentY - activity.lastTouchY;
                            Log.d("swKeyboardListener", String.format("xMove=%f, yMove=%f", xMove, yMove));
                        }
                        activity.lastTouchX = activity.currentX;
                        activity.lastTouchY = activity.currentY;
                        Log.d("swKeyboardListener", String.format("xHistory=%f, yHistory=%f", activity.lastTouchX, activity.lastTouchY));
                        activity.cursorX1 = activity.lastTouchX;
                        activity.cursorY1 = activity.lastTouchY;
                        activity.keyPadLeft.invalidate();
                        activity.keyPadLeft.setVisibility(View.VISIBLE);
                        activity.keyPadRight.invalidate();
                        activity.keyPadRight.setVisibility(View.INVISIBLE);
                        break;
                    }
                    if (pointerCount >= 2) {
                        int pointerId0 = MotionEventHelper.getPointerId(event, 0);
                        int pointerId1 = MotionEventHelper.getPointerId(event, 1);
                        // Only pointer ids 0 and 1 scroll; if a finger was lifted and placed
                        // again, its id can be higher, and the event is skipped.
                        if (pointerId0 <= 1 && pointerId1 <= 1) {
                            overrideAction = -1;
                            activity.keyPadRight.setVisibility(View.VISIBLE);
                            activity.keyPadRight.invalidate();
                            activity.cursorX1 = MotionEventHelper.getX(event, pointerId0);
                            activity.cursorY1 = MotionEventHelper.getY(event, pointerId0);
                            activity.cursorX2 = MotionEventHelper.getX(event, pointerId1);
                            activity.cursorY2 = MotionEventHelper.getY(event, pointerId1);
                            float firstY = MotionEventHelper.getY(event, pointerId0);
                            float middleY;
                            // Across two-finger events, yMove is the change of the midpoint:
                            // fingers at y 100 and 140 give 120, and a previous midpoint of 110
                            // gives a yMove of 10. On the first two-finger event, yMove is the
                            // first finger's y minus the last single-finger y. Both paths then
                            // store the midpoint.
                            if (activity.lastPointerCount == 2) {
                                middleY = (firstY + MotionEventHelper.getY(event, pointerId1)) / 2.0f;
                                yMove = middleY - activity.lastTouchY;
                            } else {
                                yMove = firstY - activity.lastTouchY;
                                middleY = (firstY + MotionEventHelper.getY(event, pointerId1)) / 2.0f;
                            }
                            activity.lastTouchY = middleY;
                        }
                    }
                    break;
                }
                // This is reached only for a move at or above mouseTop, and it just resets the pad
                // background.
                activity.mouseBackground.setBackgroundResource(R.drawable.bg_pad);
                break;
            default:
                break;
        }
        if (overrideAction == -1) {
            int wheelAmount;
            // yMove is summed until its magnitude exceeds scrollStep. Then one notch is emitted,
            // signed by direction and flipped by invertScroll, and the sum resets. If scrollStep
            // were 20, moves of 8, 8 and 8 would emit +1 on the third event.
            activity.wheelAccumulator += yMove;
            if (Math.abs(activity.wheelAccumulator) > activity.scrollStep) {
                wheelAmount = activity.wheelAccumulator > 0.0f ? 1 : -1;
                if (AccountSettings.invertScroll) {
                    wheelAmount = -wheelAmount;
                }
                activity.wheelAccumulator = 0.0f;
            } else {
                wheelAmount = 0;
            }
            // wheelEventCount counts consecutive scroll events since the current scroll began.
            if (activity.wheelActive) {
                activity.wheelEventCount++;
            } else {
                activity.wheelEventCount = 0;
            }
            activity.wheelActive = true;
            if (AccountSettings.throttleWheel) {
                // With throttling, notches are sent only after the count passes wheelEventThreshold.
                if (wheelAmount != 0 && activity.wheelEventCount > activity.wheelEventThreshold) {
                    activity.sendWheel(wheelAmount);
                }
            } else if (wheelAmount != 0) {
                activity.sendWheel(wheelAmount);
            }
        } else if (overrideAction == 2 && activity.app.isConnected()) {
            activity.sendMouseMove(overrideAction, xMove, yMove);
        }
        // The next event uses this to decide whether its delta continues the same one- or
        // two-finger gesture.
        activity.lastPointerCount = pointerCount;
        return true;
    }
}
