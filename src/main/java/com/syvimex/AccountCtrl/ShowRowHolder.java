package com.syvimex.AccountCtrl;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvimex.widget.MyToggleButton.MyToggleButton;

/**
 * Holds one row's child views and state. The text watchers stay null until assigned, and isAddRow
 * starts false.
 */
class ShowRowHolder
{
    TextSyncWatcher titleWatcher = null;
    TextSyncWatcher valueWatcher   = null;
    ImageView icon;
    TextView  titleText, entryText;
    EditText  nameEdit, userEdit, passwordEdit;
    EditText noteEdit;
    MyToggleButton visibilityToggle;
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView lockIcon;
    boolean        isAddRow = false;
    Button actionButton;
    final AccountShowAdapter adapter;

    ShowRowHolder(final AccountShowAdapter adapter) {this.adapter = adapter;}
}
