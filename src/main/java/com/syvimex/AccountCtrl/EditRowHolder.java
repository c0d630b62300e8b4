/*
 * Holds one edit-list row's views, its two text-sync watchers, and whether the row is the add row.
 */
package com.syvimex.AccountCtrl;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

class EditRowHolder {
	TextSyncWatcher titleFocusHandler = null;
	TextSyncWatcher entryFocusHandler = null;
	boolean isAddRow = false;
    EditText titleEt, entryEt, noteEt;
    Button  removeBtn;
    ImageView notepadIcon, lockIcon, removeIcon, addRowIcon; 
}
