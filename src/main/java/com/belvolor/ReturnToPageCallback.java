package com.belvolor;

import com.syvimex.oWireLessKB.DialogCallback;

class ReturnToPageCallback implements DialogCallback {

    final BrowserFragment owner;

    ReturnToPageCallback(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.goHome();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
    }

    @Override
    public void onCancel() {
    }
}
