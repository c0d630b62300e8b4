package com.belvolor;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Views of one account panel row (column_account_content), filled by AccountListAdapter.
 */
class AccountRowViewHolder {
    EditText primaryInput;
    TextView titleLabel;
    ToggleButton toggle;
    EditText secondaryInput;
    Button actionButton;
}
