package com.syvimex.AccountCtrl;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvimex.widget.MyToggleButton.MyToggleButton;

/**
 * Holds one row's child views and state. The date watchers stay null until assigned, and expanded
 * starts false.
 */
class ShowRowHolder
{
    TextSyncWatcher startDate = null;
    TextSyncWatcher endDate   = null;
    ImageView icon;
    TextView  titleText, timeText;
    EditText  nameEdit, userEdit, passwordEdit;
    EditText noteEdit;
    MyToggleButton visibilityToggle;
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView expandIcon;
    boolean        expanded = false;
    Button actionButton;
    final AccountShowAdapter adapter;

    ShowRowHolder(final AccountShowAdapter adapter) {this.adapter = adapter;}
}
