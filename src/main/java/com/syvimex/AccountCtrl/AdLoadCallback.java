/*
 * Forwards ad load events to owner.adListener unless owner.dialogManager is currently showing. A
 * null dialogManager counts as not showing. A failure is forwarded through the same onAdLoaded
 * call as a success.
 */
package com.syvimex.AccountCtrl;

import android.content.Context;

class AdLoadCallback extends AdTimerListener {
    final AccountCtrl owner;

    AdLoadCallback(AccountCtrl owner1, Context context) {
        super(context);
        this.owner = owner1;
    }

    @Override
    public void onAdLoaded() {
        // The parent AdTimerListener handles the event first, before the owner is told.
        super.onAdLoaded();
        if (this.owner.dialogManager != null) {
            if (!this.owner.dialogManager.isShowing()) {
                this.owner.adListener.onAdLoaded();
            }
        } else {
            this.owner.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        if (this.owner.dialogManager != null) {
            if (!this.owner.dialogManager.isShowing()) {
                this.owner.adListener.onAdLoaded();
            }
        } else {
            this.owner.adListener.onAdLoaded();
        }
    }
}
