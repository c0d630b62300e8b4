/*
 * Backs a list of one account's rows, each a title string and a value string whose first character
 * is a flag, with a lock id, an integer flag and an expanded state per row held in parallel lists
 * that insertRow, addRow and removeRow change together at the same index. getView chooses between
 * a read-only show layout and an edit layout from addingMode and editingMode, and in adding mode
 * it draws one extra add row after the last title. Position 0 is drawn as the URL row. A focus
 * request stored in focusPosition, focusField and selectionStart is applied once, when that row is
 * next drawn.
 */
package com.syvimex.AccountCtrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.sPass.R;
import com.syvimex.widget.MyToggleButton.MyToggleButton;

import java.util.ArrayList;

class AccountShowAdapter extends BaseAdapter {
	/**
	 * Each title starts with a one-character flag that display code strips with substring(1);
	 * index i here matches index i in values, lockIds, expandedStates and flags.
	 */
	private ArrayList titles;
	/**
	 * Each value also starts with a flag character; setRowLocked rewrites it, and in icon mode
	 * getView reads it to set the visibility toggle.
	 */
	private ArrayList values;
	/**
	 * Boolean per row; true slides the edit layout sideways by slideDistance and hides the lock
	 * icon.
	 */
	private ArrayList expandedStates;
	/**
	 * Negative (default -1) marks an editable title row; a non-negative id shows the read-only
	 * title field and hides the remove icon.
	 */
	ArrayList lockIds;
	/**
	 * Integer per row; 1 picks the closed lock image and, outside icon mode, shows the visibility
	 * toggle checked.
	 */
	ArrayList flags;
	private LayoutInflater inflater;
	Context context;
	/**
	 * 100 density-independent pixels in screen pixels, e.g. density 2.0 gives 200.
	 */
	private int slideDistance;
	private Drawable editBackground;
	private Bitmap defaultIcon;
	
	/**
	 * addingMode puts every data row in the edit layout and adds the trailing add row; editingMode
	 * puts only the row at editPosition in it.
	 */
	public boolean addingMode = false;
	public boolean editingMode = false;
  private int editPosition = 0;
	
	private String separator = AccountCtrl.lineSeparator;
	private ItemPressListener changeListener;
    boolean removeArmed = false;
    int accountIndex = 0;
	private int layoutVariant = 0;

  int tappedPosition = 0;

  private Handler handler = new Handler();

  /**
   * -1 means no pending focus request; getView sets it back to -1 after granting focus.
   */
  protected int focusPosition = -1;
  protected EntryType focusField = EntryType.TypeTitle;
  /**
   * Clamped to the field's text length when applied.
   */
  protected int selectionStart = 0;
  /**
   * Last position passed to getView.
   */
  protected int viewPosition;

	private ItemActionListener rowItemListener = new NoOpPositionListener(this);
	View.OnTouchListener rowTouchListener = new FocusRequestTouchListener(this);

	/* ----------------------------------------------------------------------------- */
	public AccountShowAdapter(Context ctx, int accountIndex, ArrayList titleLst, ArrayList entryLst, ArrayList lockLst, ArrayList flagLst, int layoutVar) {
		// The given lists are kept, not copied, so the getters hand back the caller's own objects;
		// each missing list is filled with one default per entry.
		context = ctx;
        this.accountIndex = accountIndex;
		layoutVariant = layoutVar;

		/* Default every row's flag to 0 when no flag list is given */
		if (flagLst == null) {
			flags = new ArrayList();
			for (int inx = 0; inx < entryLst.size(); inx++) {
				flags.add(0);
			}
		} else {
			flags = flagLst;
		}

		// A throwaway EditText supplies the platform's default EditText background.
		EditText tmpEdt = new EditText(ctx);
		editBackground = tmpEdt.getBackground();

		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		slideDistance = (int) (100 * metrics.density);

		if (entryLst != null) {
			values = entryLst;
		} else {
			values = new ArrayList();
		}

		if (titleLst != null) {
			titles = titleLst;
		} else {
			titles = new ArrayList();
			for (int inx = 0; inx < values.size(); inx++) {
				titles.add("Name" + inx);
			}
		}

		if (lockLst == null) {
			lockIds = new ArrayList();
			for (int inx = 0; inx < values.size(); inx++) {
				lockIds.add(-1);
			}
		} else {
			lockIds = lockLst;
		}

		// Always rebuilt, so every row starts collapsed, sized to the titles list.
		expandedStates = new ArrayList();
		for (int inx = 0; inx < titles.size(); inx++) {
			expandedStates.add(false);
		}

		inflater = LayoutInflater.from(ctx);
		defaultIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.list_icon);
	}
	
	/* ----------------------------------------------------------------------------- */
	private void setRowVisibility(ShowRowHolder holder) {
				// Default title-row layout; getView calls this and then overrides it for row 0 and
				// for rows with a non-negative lock id.
				holder.nameEdit.setVisibility(View.VISIBLE);
				holder.userEdit.setVisibility(View.GONE);
				holder.passwordEdit.setVisibility(View.VISIBLE);
				holder.noteEdit.setVisibility(View.GONE);
				holder.leftIcon.setVisibility(View.VISIBLE);
	}
    
    public int getAccountIndex() {
        return accountIndex;
    }

    /* ----------------------------------------------------------------------------- */
    public String getRowText(int position) {
        // Flag characters are kept, and the line separator follows both parts.
        return titles.get(position) + separator + values.get(position) + separator;
    }
    
    /* ----------------------------------------------------------------------------- */
	public void insertRow(int position, String rowTitle, String rowValue) {
		// Negative positions clamp to 0; a position past the end is not clamped, so ArrayList.add
		// throws.
		if (position < 0) {
			position = 0;
		}

		// Here the title's flag character is a space, so a null title shows as empty text.
		if (rowTitle == null) {
			titles.add(position, " ");
		} else {
			titles.add(position, " " + rowTitle);	/* Add 1 space to a new title for showing in add-mode */
		}

		if (rowValue == null) {
			values.add(position, "0");
		} else {
			values.add(position, "0" + rowValue);
		}

		// All five lists grow at the same index so they stay aligned.
		lockIds.add(position, -1);
		expandedStates.add(position, false);
		flags.add(position, 0);
	}
    
	public void setRowLocked(int rowID, boolean lockState) {
		// Locking writes "0" and unlocking "1" into the first character of both strings, e.g.
		// locking "1Bank" gives "0Bank"; rowID is a list index.
		String flag = lockState ? "0" : "1";
		String tmp = (String) titles.get(rowID);
		String newTitle = flag + tmp.substring(1);
		titles.set(rowID, newTitle);

		tmp = (String) values.get(rowID);
		newTitle = flag + tmp.substring(1);
		values.set(rowID, newTitle);
	}

	/**
	 * The list view argument is not read; both modes are cleared.
	 */
	public void resetState(ListView lstView) {
		addingMode = false;
		editingMode = false;
		System.gc();
	}

	public void setChangeListener(ItemPressListener listener) {
		changeListener = listener;
	}

	RowCallback callback = new EmptyRowCallback(this);

	public void setCallback(RowCallback rowCallback) {
		callback = rowCallback;
	}

	
	/* ----------------------------------------------------------------------------- */
	public void addRow(String newTitle, String newValue) {
		if (newTitle == null) {
			// A null title becomes a default named by account index, e.g. 2 gives "0Title2_Default".
			titles.add("0" + "Title" + accountIndex + "_Default");
		} else {
			titles.add("0" + newTitle);
		}

		values.add("0" + newValue);
		lockIds.add(-1);
		expandedStates.add(false);
		flags.add(0);
	}
	
	public void enterAddMode() {
		addingMode = true;
		editingMode = false;
	}
	
	/* ----------------------------------------------------------------------------- */
	public void insertRowAt(int position) {
		insertRow(position, null, null);
	}
	
	/**
	 * Index 0, the URL row, and negative indexes are left unchanged.
	 */
	public void setExpanded(int rowID, boolean newState) {
		if (rowID > 0) {
			expandedStates.set(rowID, newState);
		}
	}

	public void exitEditMode() {
		addingMode = false;
		editingMode = false;
	}
	
	/**
	 * Only the row at position switches to the edit layout.
	 */
	public void enterEditMode(int position) {
		addingMode = false;
		editingMode = true;
		editPosition = position;
	}
	
	public ArrayList getTitles() {
		return titles;
	}

	/**
	 * Removes the same index from all five lists to keep them aligned.
	 */
	public void removeRow(int position) {
		titles.remove(position);
		values.remove(position);
		lockIds.remove(position);
		expandedStates.remove(position);
		flags.remove(position);
	}
	
	public ArrayList getValues() {
		return values;
	}
	
	public ArrayList getLockIds() {
		return lockIds;
	}

    /* ----------------------------------------------------------------------------- */
	public ArrayList getFlags() {
		return flags;
	}

 	/* ----------------------------------------------------------------------------- */
	@Override
	public int getCount() {
		// The extra position is the add row, e.g. 3 titles in adding mode give 4 and position 3
		// draws the add row.
		return addingMode ? titles.size() + 1 : titles.size();
	}
	
	/* ----------------------------------------------------------------------------- */
	@Override
	public Object getItem(int position) {
        return getRowText(position);
	}
	
	/* ----------------------------------------------------------------------------- */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* ----------------------------------------------------------------------------- */
  @SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	  /* Cache the position being drawn */
	  viewPosition = position;

		ShowRowHolder holder = null;
		ToggleTag tglTag = null;

		// The add row is always freshly inflated, ignoring convertView, and marked isAddRow so a
		// recycled add row is not reused as a data row.
		if (position == titles.size()) {
			holder = new ShowRowHolder(this);
			tglTag = new ToggleTag(this);
			convertView = inflater.inflate(R.layout.add_icon, null);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.add_img);
			convertView.setTag(holder);			
			holder.rightIcon.setOnClickListener(new ResetClickListener(this));
			holder.isAddRow = true;
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.account_show_item, null);
				holder = new ShowRowHolder(this);
				tglTag = new ToggleTag(this);
				
				holder.nameEdit = (EditText) convertView.findViewById(R.id.title_et);
				holder.userEdit = (EditText) convertView.findViewById(R.id.title_et_cant_edit);
				holder.passwordEdit = (EditText) convertView.findViewById(R.id.entry_et);
				holder.noteEdit = (EditText) convertView.findViewById(R.id.entry_et_cant_edit);
				
				holder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
				holder.entryText = (TextView)convertView.findViewById(R.id.entry_tv);
				holder.icon = (ImageView)convertView.findViewById(R.id.icon_iv);

				holder.rightIcon = (ImageView) convertView.findViewById(R.id.touch_area);
				holder.leftIcon = (ImageView) convertView.findViewById(R.id.remove_btn);
				holder.actionButton = (Button) convertView.findViewById(R.id.rm_btn);
				holder.visibilityToggle = (MyToggleButton) convertView.findViewById(R.id.visible_btn);
				holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock_icon);

				convertView.setTag(holder);
				holder.visibilityToggle.setTag(tglTag);
			} else {
				holder = (ShowRowHolder) convertView.getTag();
				/* A recycled add-row view has no row widgets, so inflate a fresh row */
				if (holder.isAddRow) {
					convertView = inflater.inflate(R.layout.account_show_item, null);
					holder = new ShowRowHolder(this);
					tglTag = new ToggleTag(this);
					
					holder.nameEdit = (EditText) convertView.findViewById(R.id.title_et);
					holder.userEdit = (EditText) convertView.findViewById(R.id.title_et_cant_edit);
					holder.passwordEdit = (EditText) convertView.findViewById(R.id.entry_et);
					holder.noteEdit = (EditText) convertView.findViewById(R.id.entry_et_cant_edit);
					
					holder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
					holder.entryText = (TextView)convertView.findViewById(R.id.entry_tv);
					holder.icon = (ImageView)convertView.findViewById(R.id.icon_iv);

					holder.rightIcon = (ImageView) convertView.findViewById(R.id.touch_area);
					holder.actionButton = (Button) convertView.findViewById(R.id.rm_btn);
					holder.leftIcon = (ImageView) convertView.findViewById(R.id.remove_btn);
					holder.visibilityToggle = (MyToggleButton) convertView.findViewById(R.id.visible_btn);
					holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock_icon);

					convertView.setTag(holder);
					holder.visibilityToggle.setTag(tglTag);
				} else {
					// A recycled data row keeps its ToggleTag on the toggle's tag.
					tglTag = (ToggleTag) holder.visibilityToggle.getTag();
				}
			}
			
			RelativeLayout relShow = (RelativeLayout) convertView.findViewById(R.id.show_lo);
			RelativeLayout relEdit = (RelativeLayout) convertView.findViewById(R.id.edit_lo);
			Boolean expanded = false;
			String rowTitle = ((String)titles.get(position)).toLowerCase();
			rowTitle = rowTitle.substring(1);	/* Eliminates the row-type byte */
			int rowID = (Integer) lockIds.get(position);
			expanded = (Boolean) expandedStates.get(position);

			if (expanded) {
				// Expanded rows shift the edit layout by slideDistance.
				relEdit.scrollTo(slideDistance, 0);
				holder.lockIcon.setVisibility(View.GONE);

			} else {
				relEdit.scrollTo(0, 0);
				/* Show the lock icon only on non-URL rows whose lock id is negative */
				if (rowID < 0 && position != 0) {
					holder.lockIcon.setVisibility(View.VISIBLE);
					// Flag 1 shows the closed lock, any other value the open one.
					int lock = (Integer) flags.get(position);
					if (lock == 1) {
						holder.lockIcon.setImageResource(R.drawable.lock_icon);
					} else {
						holder.lockIcon.setImageResource(R.drawable.lock_icon_off);
					}
				} else {
					holder.lockIcon.setVisibility(View.GONE);
				}
			}
			
			// A new listener per bind, because recycled views move between positions.
			View.OnClickListener expandListener = new ToggleStateClickListener(this, position);
			
			holder.lockIcon.setOnClickListener(expandListener);
			
			holder.isAddRow = false;
			holder.nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			holder.nameEdit.setOnTouchListener(new TitleTouchListener(this));
			holder.nameEdit.setOnFocusChangeListener(new ShowTitleFocusListener(this));
			holder.passwordEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			holder.passwordEdit.setOnTouchListener(new ShowEntryTouchListener(this));
			holder.passwordEdit.setOnFocusChangeListener(new ShowEntryFocusListener(this));
			String rowFlag = ((String) values.get(position)).substring(0, 1);

			// In icon mode a value flag of "0" marks the tag checked and leaves the toggle
			// unchecked, any other character the reverse; otherwise flags decides both the
			// toggle's visibility and its state.
			if (AppFlags.isIconMode) {
				if (rowFlag.equals("0")) {
					tglTag.checked = true;
					holder.visibilityToggle.setChecked(false);
				} else {
					tglTag.checked = false;
					holder.visibilityToggle.setChecked(true);
				}
			} else {
				int flagValue = (Integer) flags.get(position);
				if (flagValue == 1) {
					holder.visibilityToggle.setVisibility(View.VISIBLE);
					tglTag.checked = false;
					holder.visibilityToggle.setChecked(true);
				} else {
					holder.visibilityToggle.setVisibility(View.GONE);
					tglTag.checked = true;
					holder.visibilityToggle.setChecked(false);
				}
			}
      // Defaults first; the branches below override them.
      setRowVisibility(holder);

			if (position == 0) {	/* The url row */
				holder.leftIcon.setVisibility(View.INVISIBLE);
				holder.nameEdit.setVisibility(View.GONE);
				holder.userEdit.setVisibility(View.VISIBLE);
				// layoutVariant 1 shows the URL value in the read-only note field.
				if (layoutVariant == 1) {
					holder.passwordEdit.setVisibility(View.GONE);
					holder.noteEdit.setVisibility(View.VISIBLE);
				} else {
					holder.passwordEdit.setVisibility(View.VISIBLE);
					holder.noteEdit.setVisibility(View.GONE);
				}
			} else {                                    /* Title-rows */
                // A negative lock id keeps the editable title field and the remove icon.
                if ((Integer) lockIds.get(position) < 0) {
                    holder.nameEdit.setVisibility(View.VISIBLE);
                    holder.userEdit.setVisibility(View.GONE);
                    holder.passwordEdit.setVisibility(View.VISIBLE);
                    holder.noteEdit.setVisibility(View.GONE);
                    holder.leftIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.nameEdit.setVisibility(View.GONE);
                    holder.userEdit.setVisibility(View.VISIBLE);
                    holder.passwordEdit.setVisibility(View.VISIBLE);
                    holder.noteEdit.setVisibility(View.GONE);
                    holder.leftIcon.setVisibility(View.INVISIBLE);
                }
      }
      
			/* Track edits of the title and entry text */
			if (holder.titleWatcher != null) {
				// The old watcher is removed first so a recycled view stops carrying a watcher
				// bound to its previous position.
				holder.nameEdit.removeTextChangedListener(holder.titleWatcher);
			}
			
			holder.titleWatcher = new TextSyncWatcher(convertView, position, titles);
			holder.nameEdit.addTextChangedListener(holder.titleWatcher);
			
			if (holder.valueWatcher != null) {
				holder.passwordEdit.removeTextChangedListener(holder.valueWatcher);
			}

			holder.valueWatcher = new TextSyncWatcher(convertView, position, values);
			holder.passwordEdit.addTextChangedListener(holder.valueWatcher);

			PositionClickListener plistener = new PositionClickListener(position);
      plistener.setListener(new AddButtonListener(this));      
			holder.rightIcon.setOnClickListener(plistener);
			holder.rightIcon.setOnTouchListener(new CancelTouchListener(this));
			holder.rightIcon.setOnLongClickListener(new RemoveModeLongClickListener(this));
			holder.actionButton.setOnClickListener(new ItemDeleteClickListener(this, position));

			holder.leftIcon.setOnClickListener(new ItemMenuClickListener(this, position));

			holder.visibilityToggle.setOnClickListener(new PasswordToggleListener(this));

			if (tglTag.checked) {
				// Plain text; otherwise the password variation masks the text.
				holder.entryText.setInputType(InputType.TYPE_CLASS_TEXT);
				
			} else {
				holder.entryText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
      
			String rowTitle1 = (String)titles.get(position);
			int rowID1 = (Integer) lockIds.get(position);
			rowTitle1 = rowTitle1.substring(1).trim();	/* Eliminates the row-type byte */
			rowTitle1 = rowTitle1.toLowerCase();

			// E.g. editingMode with editPosition 2 puts only row 2 in the edit layout, while
			// addingMode puts every data row there.
			boolean isEditRow = addingMode || (editingMode && (position == editPosition));

			if (isEditRow) {
				relShow.setVisibility(View.GONE);
				relEdit.setVisibility(View.VISIBLE);
			} else {
				relShow.setVisibility(View.VISIBLE);
				relEdit.setVisibility(View.GONE);
			}

			holder.nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			holder.passwordEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

			// Title without its flag character; the hint tests below compare it case-sensitively.
			String value = ((String)titles.get(position)).substring(1);
			holder.nameEdit.setText(value);
			holder.userEdit.setText(value);
			holder.nameEdit.setHint(context.getString(R.string.new_title_hint));
			holder.titleText.setText(value);
			if (position == 0) {
				holder.passwordEdit.setHint(context.getString(R.string.new_url_hint));
			} else if (value.equals("Password")) {
				holder.passwordEdit.setHint(context.getString(R.string.new_pwd_hint));
			} else if (value.equals("UID")) {
				holder.passwordEdit.setHint(context.getString(R.string.new_uid_hint));
			} else {
				holder.passwordEdit.setHint(context.getString(R.string.new_entry_hint));
			}
      
			value = ((String)values.get(position)).substring(1);
			holder.passwordEdit.setText(value);
			holder.noteEdit.setText(value);
			holder.entryText.setText(value);

            // Focus is cleared first so a recycled view does not keep focus from its previous row.
            holder.nameEdit.clearFocus();
            holder.passwordEdit.clearFocus();

          /* Give focus to the requested field of the requested row */
          if (position == focusPosition) {
            EditText targetView;
            // TypeTitle targets the title field; any other field type targets the value field.
            if (focusField == EntryType.TypeTitle) {
              targetView = holder.nameEdit;
            } else {
              targetView = holder.passwordEdit;
            }
            targetView.requestFocus();
            // E.g. selectionStart 12 on a 5-character text puts the cursor at 5.
            if (selectionStart > targetView.length()) {
              selectionStart = targetView.length();
            }
            targetView.setSelection(selectionStart);
            focusPosition = -1; // I.e. use only once
          }
		}	/* else of inserting line */

		return convertView;
	}

	/* ----------------------------------------------------------------------------- */
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}
	
}
