package com.belvolor;

import android.view.View;

/**
 * Click listener that forwards the click to the fragment's callbacks.
 */
class BackupRowClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;

    BackupRowClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Every click goes to showBackup on the fragment's listener; the clicked view is
        // ignored.
        this.fragment.listener.showBackup();
    }
}
