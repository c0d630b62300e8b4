/*
 * Builds the rows of the floating account list from controller.rows, where each row is a list
 * holding a name at index 0 and a value at index 1. Each call to getView inflates a fresh row and
 * records its widgets in the shared rowViews holder. It then wires the row's toggle to a
 * PasswordVisibilityClickListener for that position. The first row is shown read-only, while the
 * other rows become editable only while controller.posting is set.
 */
package com.syvimex.oCtsBrowser;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvimex.sPass.R;

import java.util.ArrayList;

class AccountListAdapter extends BaseAdapter {
    public AccountListAdapter(FloatAccountView c) {
        controller = c;
        // Reads controller.context, so that context must already be assigned when the adapter is
        // created.
        inflater = (LayoutInflater) controller.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    final FloatAccountView controller;
    private LayoutInflater inflater=null;
    /**
     * Shared by all rows and overwritten on every getView, so it always refers to the most
     * recently built row.
     */
    AccountRowViews rowViews = new AccountRowViews();
    private int lastIndex = 0;

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return controller.rows.size();
    }

    @Override
    public Object getItem(int i) {
        // The item and its id are both the position itself, and callers use that position to index
        // controller.rows.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArrayList<String> content = controller.rows.get(i);
        // The recycled view argument is ignored, so each call inflates a new row.
        View v = inflater.inflate(R.layout.column_account_content, null);
        rowViews.itemName = (EditText) v.findViewById(R.id.etItemName);
        rowViews.url = (TextView) v.findViewById(R.id.tv_URL);
        rowViews.toggle = (ToggleButton) v.findViewById(R.id.toggleButton);
        rowViews.dataContent = (EditText) v.findViewById(R.id.etDataContent);
        rowViews.finishButton = (Button) v.findViewById(R.id.btnFinishSentCommand);
        // The finish button in the layout is hidden for every row.
        rowViews.finishButton.setVisibility(View.GONE);

        if (rowViews.itemName != null) {
            rowViews.itemName.setText(content.get(0));
            // Passes the position so the listener can find this row among the list's children
            // later.
            rowViews.toggle.setOnClickListener(new PasswordVisibilityClickListener(this, i));
            rowViews.url.setVisibility(View.VISIBLE);
            rowViews.dataContent.setVisibility(View.INVISIBLE);

            rowViews.url.setText(content.get(1));
            // The first row's value may carry extra data after a '^'; only the text before the
            // first '^' goes to the data field, so "a/login^x" shows "a/login".
            if (i == 0) {
                String str = content.get(1);
                String parts[] = str.split("\\^");
                String part1 = parts[0];
                rowViews.url.setVisibility(View.VISIBLE);
                rowViews.dataContent.setVisibility(View.INVISIBLE);
                rowViews.url.setText(content.get(1));
                rowViews.dataContent.setText(part1);
                rowViews.itemName.setEnabled(false);
            } else {
                rowViews.dataContent.setText(content.get(1));
                // Outside posting mode the edit-box backgrounds are removed and the fields are
                // disabled, which leaves the row as plain read-only text.
                if (controller.posting) {
                    rowViews.itemName.setBackgroundResource(android.R.drawable.editbox_background_normal);
                    rowViews.dataContent.setBackgroundResource(android.R.drawable.editbox_background_normal);
                } else {
                    rowViews.itemName.setBackgroundDrawable(null);
                    rowViews.dataContent.setBackgroundDrawable(null);
                }
                rowViews.itemName.setEnabled(controller.posting);
                rowViews.dataContent.setEnabled(controller.posting);
                // Both the URL and the value are masked as passwords until the row's toggle is
                // switched on.
                rowViews.url.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                rowViews.dataContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        return v;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }
}
