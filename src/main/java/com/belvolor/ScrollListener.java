/*
 * Callback for scroll position changes, given the new and then the old horizontal and vertical
 * offsets.
 */
package com.belvolor;

public interface ScrollListener {
  void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
