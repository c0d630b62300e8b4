/*
 * Hides the status view and, when it exists, the account layout, playing a scale-out animation on
 * the layout's view before marking it inactive and hiding it.
 */
package com.belvolor;

import android.view.View;

import com.syvimex.utility.ViewAnimationHelper;

class HideStatusRunner implements Runnable {
    final activity_main activity;

    HideStatusRunner(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reSpassStatusView.setVisibility(View.GONE);
        // The status view above is hidden even when spassAccountLayout is null.
        if (activity.spassAccountLayout != null) {
            ViewAnimationHelper.scaleOut(activity.spassAccountLayout.view);
            activity.spassAccountLayout.setActive(false);
            activity.spassAccountLayout.setVisibility(View.GONE);
            activity.spassAccountLayout.view.setVisibility(View.GONE);
        }
    }
}
