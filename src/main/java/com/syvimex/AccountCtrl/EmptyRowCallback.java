package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * No-op default for AccountShowAdapter.callback, so it can be called before setCallback.
 */
class EmptyRowCallback implements RowCallback {
    final AccountShowAdapter owner;

    EmptyRowCallback(AccountShowAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onInsertRow(int account, int row) {
    }

    @Override
    public void onToggleRow(int account, int row, View view) {
    }

    @Override
    public void onRowFlag(int account, int row, boolean flag) {
    }
}
