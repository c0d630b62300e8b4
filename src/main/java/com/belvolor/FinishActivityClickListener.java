/*
 * Finishes the activity hosting the given settings fragment on every click, regardless of which
 * view was clicked.
 */
package com.belvolor;

import android.view.View;

/**
 * Click listener that finishes the hosting activity.
 */
class FinishActivityClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;

    FinishActivityClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.getActivity().finish();
    }
}
