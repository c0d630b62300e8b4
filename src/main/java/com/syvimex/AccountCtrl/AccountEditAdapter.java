/*
 * Backs an editable list of one account's fields as five parallel lists (titles, values, types,
 * lockStates, expandedFlags) indexed by row, plus one trailing add row. addRow, insertRow and
 * removeRow change all five lists together so they stay the same length. The add, remove and lock
 * listeners mutate these lists and call notifyDataSetChanged, after which getView rebinds every
 * row from them. addRow and insertRow store titles and values with a leading "0", which getView
 * drops with substring(1). A pending focus (focusPosition, focusType, focusSelection) is applied
 * on the next bind of that row.
 */
package com.syvimex.AccountCtrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvimex.sPass.R;

import java.util.ArrayList;

class AccountEditAdapter extends BaseAdapter {

	/**
	 * Row kind set by addRow and insertRow: -2 for a "URL" title, -4 for "Password", -1 otherwise;
	 * LockToggleListener switches a row between -1 and -4.
	 */
	ArrayList types;
	private int initialValue = 0;
	private ArrayList titles;
	private ArrayList values;
	private String lineSeparator = AccountCtrl.lineSeparator;
	private String fieldSeparator = AccountCtrl.fieldSeparator;
	private int lastRequested = 0;
	private int scrollOffset;
	protected int currentPosition;
	private LayoutInflater inflater;
	private Context context;
	private Bitmap defaultIcon;
	private Drawable editBackground;
	/**
	 * 1 shows the closed lock icon and 0 the open one; getView reads it only for negative types
	 * other than -2.
	 */
	ArrayList lockStates;
	private ArrayList expandedFlags;
	/**
	 * -1 means no pending focus; getView focuses this row once and then resets the value to -1.
	 */
	protected int focusPosition = -1;
	protected RowType focusType = RowType.TypeTitle;
	/**
	 * Cursor offset passed to setSelection, so it must not exceed the length of the chosen field's
	 * text.
	 */
	protected int focusSelection = 0;

	/**
	 * Starts as a callback that does nothing, so it is non-null until setCallback replaces it.
	 */
	RowCallback callback = new NoOpFieldListener(this);
	View.OnTouchListener touchListener = new AddRowTouchListener(this);

	public AccountEditAdapter(Context context) {
		super();
		this.context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 100 dp in pixels; a density of 2.0 gives 200.
		scrollOffset = (int) (100 * metrics.density);
		// This EditText is built only to capture the platform's default edit background.
		EditText et = new EditText(context);
		editBackground = et.getBackground();
		titles = new ArrayList();
		values = new ArrayList();
		inflater = LayoutInflater.from(context);
		defaultIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.list_icon);
		types = new ArrayList();
		lockStates = new ArrayList();
		expandedFlags = new ArrayList();
	}

	/**
	 * Returns the live list, not a copy; callers that change it must keep the other four lists in
	 * step.
	 */
	public ArrayList getTitles() {
		return titles;
	}

	public ArrayList getValues() {
		return values;
	}

	public ArrayList getTypes() {
		return types;
	}

	public ArrayList getLockStates() {
		return lockStates;
	}

	public void setExpanded(int position, boolean expanded) {
		// List.set needs an existing row index; the add row index titles.size() throws.
		expandedFlags.set(position, expanded);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra slot is the add row at index titles.size(), so an empty adapter still shows
		// one row.
		return titles.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCallback(RowCallback listener) {
		this.callback = listener;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		EditRowHolder viewHolder;
		currentPosition = position;
		// The add row is inflated fresh and marked as such. If this view is later recycled for a
		// field row, it is inflated again rather than reused.
		if (position == titles.size()) {
			viewHolder = new EditRowHolder();
			view = inflater.inflate(R.layout.add_icon, null);
			viewHolder.addRowIcon = (ImageView) view
					.findViewById(R.id.add_img);
			view.setTag(viewHolder);
			viewHolder.addRowIcon.setOnClickListener(new AddRowClickListener(this));
			viewHolder.isAddRow = true;
		}

		else {
			if (view == null) {
				view = inflater.inflate(R.layout.account_add_item, null);
				viewHolder = new EditRowHolder();
				viewHolder.titleEt = (EditText) view.findViewById(R.id.title_et);
				viewHolder.entryEt = (EditText) view
						.findViewById(R.id.title_et_cant_edit);
				viewHolder.titleEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				viewHolder.noteEt = (EditText) view.findViewById(R.id.entry_et);
				viewHolder.noteEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				viewHolder.removeBtn = (Button) view.findViewById(R.id.rm_btn);
				viewHolder.removeIcon = (ImageView) view
						.findViewById(R.id.remove_btn);
				viewHolder.notepadIcon = (ImageView) view
						.findViewById(R.id.notepad_iv);
				viewHolder.lockIcon = (ImageView) view.findViewById(R.id.lock_icon);
				view.setTag(viewHolder);
			} else {
				viewHolder = (EditRowHolder) view.getTag();
				if (viewHolder.isAddRow) { // Line need to refresh
					view = inflater.inflate(R.layout.account_add_item, null);
					viewHolder = new EditRowHolder();
					viewHolder.titleEt = (EditText) view
							.findViewById(R.id.title_et);
					viewHolder.entryEt = (EditText) view
							.findViewById(R.id.title_et_cant_edit);
					viewHolder.titleEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					viewHolder.noteEt = (EditText) view
							.findViewById(R.id.entry_et);
					viewHolder.noteEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					viewHolder.removeBtn = (Button) view
							.findViewById(R.id.rm_btn);
					viewHolder.removeIcon = (ImageView) view
							.findViewById(R.id.remove_btn);
					viewHolder.notepadIcon = (ImageView) view
							.findViewById(R.id.notepad_iv);
					viewHolder.lockIcon = (ImageView) view
							.findViewById(R.id.lock_icon);
					view.setTag(viewHolder);
				}
			}
			RelativeLayout main_lo = (RelativeLayout) view
					.findViewById(R.id.edit_lo);
			// Collapsed rows scroll back to 0 so a recycled view does not keep an earlier row's
			// offset.
			if ((Boolean) expandedFlags.get(position)) {
				main_lo.scrollTo(scrollOffset, 0);
				viewHolder.lockIcon.setVisibility(View.GONE);
			} else {

				main_lo.scrollTo(0, 0);
				int type = (Integer) types.get(position);
				// Shows the lock for types -1 and -4, but not for URL rows (-2).
				if (type < 0 && type != -2) {
					viewHolder.lockIcon.setVisibility(View.VISIBLE);
					if ((Integer) lockStates.get(position) == 1)
						viewHolder.lockIcon
								.setImageResource(R.drawable.lock_icon);
					else
						viewHolder.lockIcon
								.setImageResource(R.drawable.lock_icon_off);
				} else {
					viewHolder.lockIcon.setVisibility(View.GONE);
				}
			}
			// Listeners are rebuilt on each bind so they carry this row's position rather than one
			// from an earlier use of the view.
			viewHolder.lockIcon.setOnClickListener(new LockToggleListener(this, position));
			viewHolder.isAddRow = false;
			// The old watcher is removed first; otherwise a recycled view would keep a watcher for
			// every position it had shown.
			if (viewHolder.titleFocusHandler != null)
				viewHolder.titleEt
						.removeTextChangedListener(viewHolder.titleFocusHandler);

			viewHolder.titleFocusHandler = new TextSyncWatcher(view, position,
					titles);

			viewHolder.titleEt.setOnTouchListener(new AccountTitleTouchListener(this));
			viewHolder.titleEt
					.setOnFocusChangeListener(new TitleFocusListener(this));
			viewHolder.titleEt.addTextChangedListener(viewHolder.titleFocusHandler);

			if (viewHolder.entryFocusHandler != null)
				viewHolder.noteEt
						.removeTextChangedListener(viewHolder.entryFocusHandler);

			viewHolder.entryFocusHandler = new TextSyncWatcher(view, position,
					values);
			viewHolder.noteEt.setOnTouchListener(new EntryTouchListener(this));
			viewHolder.noteEt
					.setOnFocusChangeListener(new EntryFocusListener(this));

			viewHolder.noteEt.addTextChangedListener(viewHolder.entryFocusHandler);
			RowClickListener removeActionListener;

			ItemListenerForwarder forwarder = new ItemListenerForwarder(this);
			// Action code 1 goes on the remove icon and 0 on the notepad icon, both routed through
			// the same forwarder.
			removeActionListener = new RowClickListener(
					position, 1);
			removeActionListener.setCallback(forwarder);
			viewHolder.removeIcon.setOnClickListener(removeActionListener);
			viewHolder.removeBtn
					.setOnClickListener(new RemoveRowClickListener(this, position));
			removeActionListener = new RowClickListener(
					position, 0);
			removeActionListener.setCallback(forwarder);
			viewHolder.notepadIcon.setOnClickListener(removeActionListener);

			// A stored "0URL" gives "URL"; the "0" prefix added by addRow and insertRow keeps
			// substring(1) from failing.
			String title = ((String) titles.get(position)).substring(1);
			// The new watchers are already attached, so these setText calls reach them too.
			viewHolder.titleEt.setText(title);
			viewHolder.entryEt.setText(title);
			// Restores the default layout first, since a recycled view may still be in the URL
			// layout.
			resetRowVisibility(viewHolder);
			if (title.equals("URL")) {
				viewHolder.titleEt.setVisibility(View.GONE);
				viewHolder.entryEt.setVisibility(View.VISIBLE);
				viewHolder.removeIcon.setVisibility(View.INVISIBLE);
			}
			String value = ((String) values.get(position)).substring(1);
			viewHolder.noteEt.setText(value);
			viewHolder.titleEt.setHint(context.getString(R.string.new_title_hint));
			// The hint follows the title just set; for example "Password" selects new_pwd_hint.
			String rowTitle = viewHolder.titleEt.getText().toString();
			if (rowTitle.equals("URL")) {
				viewHolder.noteEt.setHint(context.getString(R.string.new_url_hint));
			} else if (rowTitle.equals("Password")) {
				viewHolder.noteEt.setHint(context.getString(R.string.new_pwd_hint));
			} else if (rowTitle.equals("UID")) {
				viewHolder.noteEt.setHint(context.getString(R.string.new_uid_hint));
			} else {
				viewHolder.noteEt.setHint(context.getString(R.string.new_entry_hint));
			}
			// Both fields lose focus so that only the pending focus row, if any, takes it below.
			viewHolder.titleEt.clearFocus();
			viewHolder.noteEt.clearFocus();
			if (position == focusPosition) {
				EditText et;
				if (focusType == RowType.TypeTitle) {
					et = viewHolder.titleEt;
				} else {
					et = viewHolder.noteEt;
				}
				et.requestFocus();
				et.setSelection(focusSelection);
				Log.i("oWireLessKB", "find foucs (focusPostion, focusSelection)=("
						+ focusPosition + ", " + focusSelection + ")");
				focusPosition = -1;
			}
		}
		return view;
	}

	/**
	 * For stored "0UID" and "0abc" this returns "0UID", separator, "0abc", separator, with
	 * prefixes kept; the add row gives "".
	 */
	public String getItemText(int index) {
		if (index == titles.size())
			return "";
		else
			return (String) titles.get(index) + lineSeparator
					+ (String) values.get(index) + lineSeparator;
	}

	/**
	 * Shifts later rows down by one in all five lists. A null title is stored as "0" with type -1,
	 * and a null value as "0null". A "Password" row gets type -4 but lock state 0 here, while
	 * addRow gives it 1.
	 */
	public void insertRow(int row, String title, String value) {
		if (title == null)
			titles.add(row, "0");
		else
			titles.add(row, "0" + title);
		values.add(row, "0" + value);
		if ("URL".equals(title)) {
			types.add(row, -2);
		} else if ("Password".equals(title)) {
			types.add(row, -4);
		} else {
			types.add(row, -1);
		}
		expandedFlags.add(row, false);
		lockStates.add(row, 0);
	}

	/**
	 * Appends just before the add row. "Password" starts with type -4 and lock state 1, "URL" with
	 * -2 and 0; the empty strings from AddRowClickListener give "0", "0" and type -1.
	 */
	public void addRow(String title, String value) {
		if (title == null)
			titles.add("0");
		else
			titles.add("0" + title);
		values.add("0" + value);
		if ("URL".equals(title)) {
			types.add(-2);
			lockStates.add(0);
		} else if ("Password".equals(title)) {
			types.add(-4);
			lockStates.add(1);
		} else {
			types.add(-1);
			lockStates.add(0);
		}
		expandedFlags.add(false);
	}

	@SuppressLint("NewApi")
	private void resetRowVisibility(EditRowHolder v) {
		v.titleEt.setVisibility(View.VISIBLE);
		v.entryEt.setVisibility(View.GONE);
		v.removeIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Indexes titles.size() or beyond throw from the first remove, before any list changes.
	 */
	public void removeRow(int pos) {
		titles.remove(pos);
		values.remove(pos);
		types.remove(pos);
		lockStates.remove(pos);
		expandedFlags.remove(pos);
	}
}
