/*
 * When the title field loses focus, saves its selection end as selectionStart. It shares that
 * field with the entry focus listener.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.EditText;

class ShowTitleFocusListener implements View.OnFocusChangeListener
{
    final AccountShowAdapter adapter;

    ShowTitleFocusListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus) {adapter.selectionStart = ((EditText) v).getSelectionEnd();}
    }
}
