/*
 * Sets up a long-press pad over a ListView. It inflates a layout with four icons, adds that layout
 * and an overlay view to the parent group, and routes the list's touches to TouchPadTouchListener.
 * Posted runnables later record the list offset, the match layout offset and each icon's hit
 * rectangle, which the touch listener uses to find the icon under the finger. A long press shows a
 * snapshot of the pressed row that follows the finger. Releasing over an icon reports the row and
 * icon index to the ItemSelectListener. The listener, views and runnables all share this object's
 * package-private fields.
 */
package com.syvimex.AccountCtrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvimex.sPass.R;

public class TouchPadController
{
    private ViewGroup parentGroup;
    View           overlayView;
    View          padView;
    boolean        overlayShown;
    float centerX;    //half the width of the overlay bitmap
    float touchY;    //the Y position of your finger
    float bitmapHeight;    //height of the bitmap touch overlay

    private ImageView emptyImage;
    /**
     * Indexed 0 to 3 in the order info, phone, web, garbage, matching the selectedIndex passed to
     * the listener.
     */
    ImageView[] iconViews = new ImageView[4];
    /**
     * Entries stay null until the posted capture runnables run; TouchPadTouchListener reads all
     * four on every single-pointer touch.
     */
    Rect[] iconRects = new Rect[4];
    Context context;

    ListView      list;
    LinearLayout  matchLayout;
    int           selectedIndex = -1; //active menu item
    /**
     * True while the finger is over an icon with the overlay shown. It is reset on every touch and
     * by hideOverlay.
     */
    boolean       matchActive   = false;
    /**
     * Row under the finger when the long-press timer started; showOverlay snapshots it.
     */
    View          pressedView   = null;
    ItemSelectListener listener = new NoOpSelectListener(this);
    /**
     * When false, ACTION_DOWN starts no long-press timer, so the overlay never appears.
     */
    boolean longPressEnabled = true;

    float touchX;
    private View.OnTouchListener touchListener = new TouchPadTouchListener(this);
    /**
     * Top of the list's parent; it is added to touch Y for icon hits and overlay drawing.
     */
    int scrollOffset = 0;
    int matchOffset = 0;
    /**
     * Bound to the thread that constructs the controller. LongPressTask posts here so that
     * showOverlay runs on that thread and not on the Timer's.
     */
    Handler handler = new Handler();
    boolean animating = false;

    private Animation loopAnimation;

    /**
     * The list must already have a parent view, because init posts a runnable through it.
     */
    public TouchPadController(Context context, ViewGroup parent, ListView list)
    {
        this.context = context;
        this.parentGroup = parent;
        this.list = list;

        init();
    }

    //helper function to find a child at given coordinates
    //works in linear time, so maybe not appropriate if
    //you have lots of children...
    final View findChildAt(ViewGroup parent, int x, int y) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            //does this child contain the given coordinates?

            Rect r = new Rect();
            child.getHitRect(r);
            // Returns the first child whose hit rectangle, in the parent's coordinates, contains
            // the point, or null if there is none.
            if (r.contains(x,y))
                return child;
        }

        return null;
    }

    /**
     * The icons and match layout are looked up before schedulePositionCapture, because the posted
     * runnables read them. The pad is added before the overlay, so the overlay starts above it.
     */
    private void init()
    {
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.garbage256);
        padView = LayoutInflater.from(context).inflate(R.layout.acc_function_touch_pad, null);

        iconViews[0] = (ImageView)padView.findViewById(R.id.info);
        iconViews[1] = (ImageView)padView.findViewById(R.id.phone);
        iconViews[2] = (ImageView)padView.findViewById(R.id.web);
        iconViews[3] = (ImageView)padView.findViewById(R.id.garbageTrash);

        FrameLayout lo = (FrameLayout)padView.findViewById(R.id.function_touch_lo);
        matchLayout = (LinearLayout)padView.findViewById(R.id.match_lo);

        //wait until layout is finished, then capture layout parameters
        schedulePositionCapture();
        Log.i("oWireLessKB","match_ofs = " + matchOffset);

        emptyImage = (ImageView)padView.findViewById(R.id.empty_img);

        parentGroup.addView(padView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        this.overlayView = new ConductorView(this,bitmap);
        parentGroup.addView(overlayView);

        //configure initial state of overlay
        matchLayout.setVisibility(View.INVISIBLE);

        // The initial overlay stays hidden; showOverlay replaces it with a snapshot view.
        overlayView.setVisibility(View.GONE);

        // From here on every list touch passes through TouchPadTouchListener before the list's own
        // handling.
        list.setOnTouchListener(touchListener);

        lo.bringToFront();
        lo.setDescendantFocusability(FrameLayout.FOCUS_AFTER_DESCENDANTS);

        loopAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_loop);

    }

    /**
     * Posts each capture through the view it measures, so it runs later rather than during init.
     * The match offset capture is posted before the icon captures that add it.
     */
    private void schedulePositionCapture()
    {
        ((View)list.getParent()).post(new CaptureListOffsetRunnable(this));
        matchLayout.post(new CaptureMatchOffsetRunnable(this));

        ((View)iconViews[0].getParent()).post(new CaptureIconRect0Runnable(this));
        ((View)iconViews[1].getParent()).post(new CaptureIconRect1Runnable(this));
        ((View)iconViews[2].getParent()).post(new CaptureIconRect2Runnable(this));
        ((View)iconViews[3].getParent()).post(new CaptureIconRect3Runnable(this));
    }

    /**
     * Replaces the overlay with a snapshot of pressedView and raises both it and the pad to the
     * front. pressedView must be a laid-out row, set on ACTION_DOWN.
     */
    final void showOverlay()
    {
        Log.i("oWireLessKB", "MyTouchEveentLauncher.Launch!!");
        // Removing the old overlay first means the parent holds only one overlay at a time.
        parentGroup.removeView(overlayView);

        overlayView = new ConductorOverlayView(this,pressedView);
        parentGroup.addView(overlayView);

        overlayShown = true;
        overlayView.setVisibility(View.VISIBLE);
        matchLayout.setVisibility(View.VISIBLE);

        overlayView.bringToFront();
        padView.bringToFront();
    }

    /**
     * Hides the overlay rather than removing it; the next showOverlay removes it. Clearing
     * matchActive stops a stale icon match from being reported.
     */
    public void hideOverlay()
    {
        overlayShown = false;
        overlayView.setVisibility(View.GONE);
        matchLayout.setVisibility(View.GONE);
        matchActive = false;
    }

    /**
     * Replaces the NoOpSelectListener default. Pass a non-null listener, because ACTION_UP calls
     * it without checking.
     */
    public void setListener(ItemSelectListener l)
    {
        listener = l;
    }

    public void setLongPressEnabled(boolean flag)
    {
        longPressEnabled = flag;
    }
}
