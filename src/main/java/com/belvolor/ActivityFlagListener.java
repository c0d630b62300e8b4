/*
 * Receives flag-change callbacks and copies the new value into the flagChanged field of the
 * activity hosting the given AccountPageFragment.
 */
package com.belvolor;

import com.syvimex.AccountCtrl.FlagListener;

class ActivityFlagListener implements FlagListener {
    final AccountPageFragment owner;
    ActivityFlagListener(AccountPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFlagChanged(boolean isChanged) {
        activity_main myActivity = (activity_main) owner.getActivity();
        myActivity.flagChanged = isChanged;
    }
}
