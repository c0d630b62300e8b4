package com.syvimex.oCtsBrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvimex.sPass.R;

import java.util.ArrayList;

/**
 * Drops down under the address bar when a page was left with a typed login: shows the page icon,
 * an editable title and the captured fields ("URL" first), and tells the SaveResultListener
 * whether Save or Cancel was pressed.
 */
public class SaveDialog {

    final Context context;
    final View anchor;
    PopupWindow popup;
    EditText titleEdit;
    SaveResultListener listener;

    public SaveDialog(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show(SaveResultListener cb, Bitmap icon, String title, ArrayList<String> keys, ArrayList<String> contents) {
        listener = cb;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(16, 16, 16, 16);

        LinearLayout titleRow = new LinearLayout(context);
        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(icon);
        titleRow.addView(iconView);
        titleEdit = new EditText(context);
        titleEdit.setText(title);
        titleRow.addView(titleEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(titleRow);

        for (int i = 0; i < keys.size(); i++) {
            TextView row = new TextView(context);
            row.setTextColor(Color.BLACK);
            // row 0 holds the page address followed by its "^" frame information
            String value = (i == 0) ? contents.get(i).split("\\^")[0] : contents.get(i);
            row.setText(keys.get(i) + ": " + value);
            layout.addView(row);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button save = new Button(context);
        save.setText(R.string.Save);
        save.setOnClickListener(new SaveClickListener(this, true));
        buttons.addView(save);
        Button cancel = new Button(context);
        cancel.setText(R.string.Cancel);
        cancel.setOnClickListener(new SaveClickListener(this, false));
        buttons.addView(cancel);
        layout.addView(buttons);

        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.showAsDropDown(anchor);
    }

    void close(boolean save) {
        popup.dismiss();
        listener.onSaveResult(titleEdit.getText().toString(), save);
    }
}
