package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * No-op default for AccountShowAdapter.callback, so it can be called before setCallback.
 */
class EmptyRowCallback implements SizeChangeListener {
    final AccountShowAdapter owner;

    EmptyRowCallback(AccountShowAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onSizeChangedInView(int width, int height, View view) {
    }

    @Override
    public void onSizeChangedFlag(int orientation, int flag, boolean isExpandable) {
    }
}
