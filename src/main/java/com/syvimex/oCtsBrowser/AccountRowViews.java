package com.syvimex.oCtsBrowser;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Holds the widget references of one inflated row; AccountListAdapter overwrites them for every
 * row it builds.
 */
class AccountRowViews {
    EditText itemName = null;
    TextView url = null;
    ToggleButton toggle = null;
    EditText   dataContent = null;
    Button finishButton = null;
}
