/*
 * Shows a dropdown popup listing the stored account titles and icons under an anchor view, and
 * turns a chosen account into a result callback. The constructor wires the listeners and then
 * calls init, which inflates the layout and reads the saved note flag from shared preferences.
 * Each call to show builds a fresh adapter and PopupWindow. dispatchResult gathers an account's
 * title, item names, values, ids, attributes and icon, and passes them to resultCallback in one of
 * three shapes chosen by mode. The receiver is the listener built in the constructor until
 * setResultCallback replaces it.
 */
package com.syvimex.AccountCtrl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvimex.accounts.AccountStore;
import com.syvimex.sPass.R;

import java.util.ArrayList;

public class AccountPopup {
    /**
     * Static, so every instance shares it, and the most recently built popup decides which
     * preferences object it holds.
     */
    private static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    private LayoutInflater inflater;
    private ListView listView;
    private View popupView;
    private int accountIndex;
    int selectedIndex;
    Context context;
    ImageView notepadIcon;
    boolean noteEnabled;
    int offsetX;
    int offsetY;
    PopupWindow popupWindow;
    private AccountStore store;
    Handler handler;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener notepadClickListener;
    private ResultCallback resultCallback;

    public AccountPopup(Context context1, int index) {
        this.accountIndex = -1;
        this.offsetX = 0;
        this.offsetY = 0;
        this.noteEnabled = false;
        // The no-argument Handler binds to the calling thread's Looper, so the popup must be
        // constructed on a thread that has one, such as the UI thread.
        this.handler = new Handler();
        this.itemClickListener = new DialogItemClickListener(this);
        this.notepadClickListener = new NoteToggleListener(this);
        this.resultCallback = new NoOpResultListener(this);
        this.context = context1;
        this.accountIndex = index;
        // init must run after context is assigned, because it inflates views and opens preferences
        // through it.
        init();
    }

    /**
     * index is an account index into the store. Mode 0 passes the icon, title, link flag and all
     * four lists; mode 1 passes the same without link; mode 2 passes only names and values. Any
     * other mode loads everything and calls nothing. Every lookup runs before the switch, whatever
     * the mode.
     */
    final void dispatchResult(int index, int mode, boolean link) {
        String accTitle = (String) AccountStore.loadTitles(this.context).get(index);
        ArrayList entries = this.store.getItemNames(index);
        ArrayList entryValues = this.store.getItemValues(index);
        ArrayList itemIds = this.store.getItemIds(index);
        ArrayList attrs = AccountStore.getAttributes(this.context, index);
        Bitmap bmp = this.store.getIcon(index);
        switch (mode) {
            case 0:
                this.resultCallback.onBitmapResultFlagged(bmp, accTitle, link, entries, entryValues, itemIds, attrs);
                break;
            case 1:
                this.resultCallback.onBitmapResult(bmp, accTitle, entries, entryValues, itemIds, attrs);
                break;
            case 2:
                this.resultCallback.onListsResult(entries, entryValues);
                break;
            default:
                break;
        }
    }

    private void init() {
        this.inflater = LayoutInflater.from(this.context);
        this.store = new AccountStore(this.context);
        // The static prefs field is replaced by each new popup.
        prefs = this.context.getSharedPreferences("sPassAccountMode", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The note toggle persists under AccNoteKey and reads as off when it has never been
        // written.
        this.noteEnabled = prefs.getBoolean("AccNoteKey", false);
        // Inflated with no parent because it becomes the popup's content view.
        this.popupView = this.inflater.inflate(R.layout.account_list_bubble, null);
        this.listView = (ListView) this.popupView.findViewById(R.id.acc_list);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.notepadIcon = (ImageView) this.popupView.findViewById(R.id.notepad_iv);
        this.notepadIcon.setOnClickListener(this.notepadClickListener);
        // The icon image mirrors the saved note flag at construction time.
        if (this.noteEnabled) {
            this.notepadIcon.setImageResource(R.drawable.notepad_icon_active);
        } else {
            this.notepadIcon.setImageResource(R.drawable.notepad_icon_off);
        }
    }

    public void show(View anchor) {
        // The adapter is rebuilt on every show, so the list reflects the store's titles and icons
        // at that moment.
        this.listView.setAdapter(new AccountListAdapter(this.context, AccountStore.loadTitles(this.context), AccountStore.loadIconIds(this.context)));
        // The popup sizes itself to the list.
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with the outside-touchable flag, touching
        // outside or pressing back can dismiss the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        if (!this.popupWindow.isShowing()) {
            // Places the popup directly below the anchor, shifted 190 pixels left of the anchor's
            // left edge.
            this.popupWindow.showAsDropDown(anchor, -190, 0);
        }
    }

    /**
     * Replaces the receiver used by dispatchResult, so call it before a selection can be
     * dispatched.
     */
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }
}
