package com.syvimex.oCtsBrowser;

/**
 * Callback that receives a view's new edges after its position changes.
 */
public interface FloatViewLayoutListener {
    public void onPositionChanged(int left, int top, int right, int bottom);
}
