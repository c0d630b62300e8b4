/*
 * Builds one list row per entry of host.rows, where each entry is a list of strings: index 0 is
 * shown as the name, index 1 as the content, and index 3 holds a numeric type. getView inflates a
 * fresh row, loads its widgets into a shared holder and lays them out by position. Row 0 keeps its
 * name locked, row 1 shows only the text before the first '^', and each later row's name and
 * content fields are enabled only while host.edit is true. Every row's button gets a
 * KeyModeClickListener built from this adapter and the row position.
 */
package com.belvolor;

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
    final AccountContentView host;
    private LayoutInflater inflater = null;
    private int selectedIndex = 0;
    /**
     * One holder is shared by all rows; getView overwrites its five references on each call, so
     * afterwards it points at the widgets of the row built last.
     */
    AccountRowViewHolder viewHolder = new AccountRowViewHolder();

    public AccountListAdapter(AccountContentView host) {
        this.host = host;
        this.inflater = (LayoutInflater) host.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return host.rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's strings; item ids are positions too, so they
        // shift when host.rows changes.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows at positions 0 and 1 need at least two strings; later rows need at least four,
        // because index 3 is parsed.
        ArrayList<String> row = (ArrayList)host.rows.get(position);
        // A new row view is inflated on each call, so no setting carries over from an earlier row,
        // such as the password input type.
        View v = inflater.inflate(R.layout.column_account_content, null);

        viewHolder.primaryInput = (EditText) v.findViewById(R.id.etItemName);
        viewHolder.titleLabel = (TextView) v.findViewById(R.id.tv_URL);
        viewHolder.toggle = (ToggleButton) v.findViewById(R.id.toggleButton);
        viewHolder.secondaryInput = (EditText) v.findViewById(R.id.etDataContent);
        viewHolder.actionButton = (Button) v.findViewById(R.id.btnFinishSentCommand);

        // If the layout has no etItemName, the bare row is returned with no text or listener.
        if (viewHolder.primaryInput != null) {
            viewHolder.primaryInput.setText(row.get(0));
            viewHolder.titleLabel.setVisibility(View.VISIBLE);
            viewHolder.secondaryInput.setVisibility(View.INVISIBLE);
            viewHolder.titleLabel.setText(row.get(1));
            if (position == 0) {
                viewHolder.secondaryInput.setText(row.get(1));
                if (host.edit) {
                    viewHolder.secondaryInput.setBackgroundResource(android.R.drawable.editbox_background_normal);
                }
                else
                {
                    viewHolder.secondaryInput.setBackgroundDrawable(null);
                }
                // Row 0's content can be enabled in edit mode but never takes focus, and its name
                // field is always locked.
                viewHolder.secondaryInput.setEnabled(host.edit);
                viewHolder.secondaryInput.setFocusable(false);
                viewHolder.primaryInput.setEnabled(false);
                viewHolder.primaryInput.setFocusable(false);
                viewHolder.primaryInput.setBackgroundDrawable(null);
                viewHolder.actionButton.setVisibility(View.GONE);

            } else if (position == 1) {
                String[] testSp;
                String rStr;
                // Row 1 shows the text before the first '^': "abc^def" shows "abc", and text
                // without '^' is shown whole. The hidden field holds the same text, which a row
                // click sends.
                testSp = row.get(1).split("\\^");
                rStr = testSp[0];
                viewHolder.titleLabel.setVisibility(View.VISIBLE);
                viewHolder.secondaryInput.setVisibility(View.INVISIBLE);
                viewHolder.titleLabel.setText(rStr);
                viewHolder.secondaryInput.setText(rStr);
                viewHolder.primaryInput.setEnabled(false);
                viewHolder.actionButton.setVisibility(View.GONE);


            } else {
                viewHolder.secondaryInput.setText(row.get(1));
                if (host.edit) {
                    viewHolder.primaryInput.setBackgroundResource(android.R.drawable.editbox_background_normal);
                    viewHolder.secondaryInput.setBackgroundResource(android.R.drawable.editbox_background_normal);
                }
                else
                {
                    viewHolder.primaryInput.setBackgroundDrawable(null);
                    viewHolder.secondaryInput.setBackgroundDrawable(null);
                }
                viewHolder.primaryInput.setEnabled(host.edit);

                viewHolder.secondaryInput.setEnabled(host.edit);

                // Index 3 must be a decimal integer, since text such as "x" makes parseInt throw
                // NumberFormatException; "1" or "-4" masks the fields, while "2" leaves them
                // plain.
                if (Integer.parseInt(row.get(3)) == 1|| Integer.parseInt(row.get(3)) == -4) {
                    // A password input type masks the text for types 1 and -4.
                    viewHolder.titleLabel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    viewHolder.secondaryInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
            // Only the last row's button is relabelled, and when that row is 0 or 1 its button is
            // already GONE; with four rows, position 3 gets "Enter >".
            if (position == host.rows.size() - 1)
                viewHolder.actionButton.setText("Enter >");
            viewHolder.actionButton.setOnClickListener(
                new KeyModeClickListener(this,position)
            );
        }
        return v;
    }
}
