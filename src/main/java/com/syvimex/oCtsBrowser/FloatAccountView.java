package com.syvimex.oCtsBrowser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating account panel of the browser: lists the fields of the chosen account, copies a
 * tapped value to the clipboard (cleared again after 10 s), and is dragged by its move button
 * or title.
 */
public class FloatAccountView extends RelativeLayout {

    Context context;
    /** One row per field: name, value; row 0 holds the account's url^frame information. */
    List<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
    boolean posting = false;
    ListView listView;
    /** The value view of the row copied last. */
    TextView copiedView;
    Button titleButton;
    Handler handler = new Handler();
    Runnable clearSelectionTask = new ClearSelectionRunnable(this);
    float touchX, touchY, startX, startY, moveX, moveY;
    RelativeLayout.LayoutParams layoutParams;
    View container;
    AccountListAdapter adapter;

    public FloatAccountView(Context context, View container, ImageButton moveButton, ListView listView,
                            Button titleButton, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.container = container;
        this.listView = listView;
        this.titleButton = titleButton;
        adapter = new AccountListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        listView.setOnItemLongClickListener(new AccountItemLongClickListener(this));
        moveButton.setOnTouchListener(new FloatViewDragListener(this));
        titleButton.setOnTouchListener(new FloatViewTouchDragListener(this));
    }

    public void setData(String title, ArrayList names, ArrayList values, ArrayList flags) {
        rows.clear();
        for (int i = 0; i < names.size(); i++) {
            ArrayList<String> row = new ArrayList<String>();
            row.add((String) names.get(i));
            row.add((String) values.get(i));
            rows.add(row);
        }
        titleButton.setText(title);
        layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        adapter.notifyDataSetChanged();
    }

    void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
