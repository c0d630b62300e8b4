package com.belvolor;

import android.view.View;

/**
 * Runnable that hides the floating panel's network name.
 */
class HideViewRunnable implements Runnable
{
    final SettingsFragment fragment;

    HideViewRunnable(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do not shift.
        this.fragment.accountPanel.statusView.setVisibility(View.INVISIBLE);
    }
}
