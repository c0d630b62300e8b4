package com.syvimex.AccountCtrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.accounts.CircleImageView;
import com.syvimex.sPass.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over a filterable account list. titles, iconColors and checkedStates are indexed by
 * original position. displayedItems holds only the rows that pass the current filter, each encoded
 * as "<original index><separator>0<title><separator>".
 */
class AccountListItemAdapter extends BaseAdapter {

	static final String separator = AccountCtrl.fieldSeparator;
	private static boolean showIndex = false;
	private static boolean showSelection = false;
	/**
	 * Static, so every adapter shares the last computed value. It is 24dp in pixels, e.g. 48 at
	 * density 2.0.
	 */
	private static int iconSize = 24;

	ArrayList titles = new ArrayList();
	ArrayList displayedItems;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList iconColors;
	/**
	 * Static and shared by all instances; each new adapter replaces it with a fresh all-false
	 * list.
	 */
	public static ArrayList checkedStates;
	boolean removeMode = false;
	private int editingPosition = 0;

	private Bitmap defaultIcon;
	private Bitmap scaledIcon;
	private CircleImageView thumbnailLoader;
	private int expandedPosition;
	private int defaultTextColor;

	public AccountListItemAdapter(Context context, ArrayList titles,
			ArrayList icons) {
		super();
		this.context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		iconSize = (int) (24 * metrics.density);
		this.titles = titles;
		if (icons != null) {
			iconColors = new ArrayList(icons);
		} else {
			iconColors = new ArrayList();
		}

		displayedItems = new ArrayList();

		for (int i = 0; i < titles.size(); i++) {
			// Example: title "Mail" at index 3 becomes "3", separator, "0Mail", separator. The "0"
			// is stripped again whenever the title is read.
			String filter = Integer.toString(i) + AccountCtrl.fieldSeparator
					+ "0" + (String) titles.get(i) + separator;
			displayedItems.add(filter);
			// Without icons every row gets -1, which getView draws with the default icon and
			// default text color.
			if (icons == null) {
				iconColors.add(-1);
			}
		}
		inflater = LayoutInflater.from(context);

		defaultIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.list_icon);
		scaledIcon = Bitmap
				.createScaledBitmap(defaultIcon, iconSize, iconSize, false);

		checkedStates = new ArrayList();
		for (int i = 0; i < titles.size(); i++) {
			checkedStates.add(false);
		}

		// Rows with the default icon use that icon's average color for their title text.
		defaultTextColor = averageColor(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.list_icon));
		showSelection = false;
	}

	/**
	 * Needs at least one pixel with nonzero alpha; otherwise alphaSum is 0 and the integer
	 * division throws. Example: one opaque pixel with red 200 plus any fully transparent pixels
	 * gives red 200, since transparent pixels carry no weight.
	 */
	private int averageColor(Bitmap bitmap_orig) {
		// alpha-weighted average color of the bitmap
		long redAvg = 0;
		long greenAvg = 0;
		long blueAvg = 0;
		int alphaSum = 0;
		int height = bitmap_orig.getHeight();
		int width = bitmap_orig.getWidth();
		int size = height * width;
		int sourcePixels[] = new int[size];
		bitmap_orig.getPixels(sourcePixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < size; i++) {
			int alpha = Color.alpha(sourcePixels[i]);
			alphaSum += alpha;
			redAvg += Color.red(sourcePixels[i]) * alpha;
			greenAvg += Color.green(sourcePixels[i]) * alpha;
			blueAvg += Color.blue(sourcePixels[i]) * alpha;
		}
		return Color.rgb((int) (redAvg / alphaSum),
				(int) (greenAvg / alphaSum), (int) (blueAvg / alphaSum));
	}

	private int colorFromFile(File imgFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b1 = BitmapFactory.decodeFile(imgFile.getPath(), options);
		return averageColor(b1);
	}

	public Filter getSearchFilter() {
		return searchFilter;
	}

	private Filter searchFilter = new SearchFilter(this);

	@Override
	public int getCount() {
		return displayedItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getTitle(position);
	}

	/**
	 * Field 1 of the encoded row with its leading "0" removed; a title that holds the separator
	 * would be cut at it.
	 */
	public String getTitle(int position) {
		String itemValue[] = ((String) displayedItems.get(position))
				.split(AccountCtrl.fieldSeparator);
		return itemValue[1].substring(1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View view, ViewGroup parent) {
		AccountViewHolder viewHolder;

		if (view == null) {
			view = inflater.inflate(R.layout.account_list_item, null);
			viewHolder = new AccountViewHolder(this);
			viewHolder.titleView = (TextView) view.findViewById(R.id.text);
			viewHolder.subtitleView = (TextView) view
					.findViewById(R.id.subtitle);
			viewHolder.titleEdit = (EditText) view.findViewById(R.id.text_et);
			viewHolder.subtitleEdit = (EditText) view
					.findViewById(R.id.subtitle_et);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
			viewHolder.iconCircleView = (ImageView) view
					.findViewById(R.id.icon_circle);
			viewHolder.infoButton = (ImageView) view.findViewById(R.id.inf_btn);
			viewHolder.serverButton = (ImageView) view
					.findViewById(R.id.server_btn);
			viewHolder.phoneButton = (ImageView) view
					.findViewById(R.id.phone_btn);
			viewHolder.webButton = (ImageView) view.findViewById(R.id.web_btn);
			viewHolder.removeButton = (Button) view.findViewById(R.id.rm_btn);
			viewHolder.mainLayout = (RelativeLayout) view
					.findViewById(R.id.main_lo);
			viewHolder.removeIcon = (ImageView) view.findViewById(R.id.rm_btn1);
			viewHolder.textLayout = (LinearLayout) view
					.findViewById(R.id.textview_lo);
			viewHolder.editLayout = (LinearLayout) view
					.findViewById(R.id.edittext_lo);
			viewHolder.titleEdit.setOnTouchListener(touchFocusListener);
			viewHolder.subtitleEdit.setOnTouchListener(touchFocusListener);
			view.setTag(viewHolder);

		} else {
			viewHolder = (AccountViewHolder) view.getTag();
		}
		RelativeLayout iconLayout = (RelativeLayout) view
				.findViewById(R.id.icon_lo);
		String itemValue[] = ((String) displayedItems.get(position))
				.split(AccountCtrl.fieldSeparator);
		viewHolder.titleView.setText(itemValue[1].substring(1));
		if (showIndex) {
			viewHolder.subtitleView
					.setText(String.format("%04d", position + 1)); // For 1, 2,
																	// 5... we
																	// want
																	// 0001,
																	// 0002 and
																	// 0005
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.subtitleView.setText("subtitle");
			viewHolder.subtitleView.setVisibility(View.GONE);
		}
		// Field 0 is the original index. Selection state and the edit row are keyed by it, not by
		// the display position.
		int pos = Integer.valueOf(itemValue[0]);
		// In selection mode the row is scrolled to one of two offsets by its checked state.
		// Outside that mode it is reset to 0 because row views are reused.
		if (showSelection) {
			if (((Boolean) checkedStates.get(pos)).equals(true)) {
				viewHolder.mainLayout.scrollTo(AccountCtrl.sideWidth, 0);
			} else {
				viewHolder.mainLayout.scrollTo(AccountCtrl.sideOffset, 0);
				
			}
		} else {
			viewHolder.mainLayout.scrollTo(0, 0);
		}

		iconLayout.removeAllViews();
		int colorID = (Integer) iconColors.get(pos);
		// Negative ids mean the default icon. Others name a file "icon<id>" in app storage, e.g.
		// id 7 gives "icon7", and the title text takes that image's average color.
		if (colorID < 0) {
			viewHolder.iconView.setImageResource(R.drawable.list_icon);
			viewHolder.titleView.setTextColor(defaultTextColor);
		} else {
			String iconFileName = "icon" + colorID;
			File file = context.getFileStreamPath(iconFileName);
			if (file.exists()) {
				int color = colorFromFile(file);
				Drawable drawFromPath = Drawable.createFromPath(file.getPath());
				viewHolder.iconView.setImageDrawable(drawFromPath);
				viewHolder.titleView.setTextColor(color);
			} else {
				viewHolder.iconView.setImageResource(R.drawable.list_icon);
				thumbnailLoader = new CircleImageView(context, scaledIcon);
				thumbnailLoader.invalidate();
				viewHolder.titleView.setTextColor(defaultTextColor);
			}
		}

		// Only the row whose original index equals editingPosition shows the edit fields, and only
		// while removeMode is on.
		if (removeMode && pos == editingPosition) {
			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.editLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.textLayout.setVisibility(View.VISIBLE);
			viewHolder.editLayout.setVisibility(View.GONE);
		}

		// Action codes: 0 remove, 1 info, 2 phone, 3 web, 4 server. Listeners are rebuilt on every
		// bind so they carry the current display position.
		ItemActionClickListener removeListener = new ItemActionClickListener(context,
				position, 0);
		removeListener.setCallback(actionListener);
		ItemActionClickListener infoListener = new ItemActionClickListener(context,
				position, 1);
		infoListener.setCallback(actionListener);
		ItemActionClickListener serverListener = new ItemActionClickListener(context,
				position, 4);
		serverListener.setCallback(actionListener);
		ItemActionClickListener phoneListener = new ItemActionClickListener(context,
				position, 2);
		phoneListener.setCallback(actionListener);
		ItemActionClickListener webListener = new ItemActionClickListener(context,
				position, 3);
		webListener.setCallback(actionListener);
			
		viewHolder.removeButton.setOnClickListener(removeListener);
		viewHolder.removeIcon.setOnClickListener(new ToggleRemoveClickListener(this));
		viewHolder.infoButton.setOnClickListener(infoListener);
		viewHolder.serverButton.setOnClickListener(serverListener);
		viewHolder.phoneButton.setOnClickListener(phoneListener);
		viewHolder.webButton.setOnClickListener(webListener);

		return view;
	}

	/**
	 * Maps a display position to an original index. Below 0 gives -1, and at or past the end gives
	 * the source count, so insertItem at the end appends, filtered or not. Example: 2 of 5 rows
	 * shown, position 2 gives 5.
	 */
	public int getOriginalPosition(int itemPosition) {
		if (itemPosition < 0) {
			return -1;
		} else if (itemPosition >= displayedItems.size())
			return titles.size();
		else
			return Integer.valueOf(((String) displayedItems.get(itemPosition))
					.split(separator)[0]);
	}

	/**
	 * Returns the shared static list itself.
	 */
	public ArrayList getCheckedStates() {
		return checkedStates;
	}

	public void setChecked(int position, Boolean isChecked) {
		int itemPosition = getOriginalPosition(position);
		checkedStates.set(itemPosition, isChecked);
	}

	public int getExpandedPosition() {
		return expandedPosition;
	}

	public void setExpandedPosition(int value) {
		expandedPosition = value;
	}

	/**
	 * Adds the display entry at position and the source entries at its original index, keeping the
	 * three source lists the same length.
	 */
	public void insertItem(int position, String title) {
		int itemPosition = getOriginalPosition(position);
		String filter = Integer.toString(itemPosition) + separator + "0"
				+ title + separator;
		displayedItems.add(position, filter);
		// Later display entries point past the new row, so their stored original index rises by
		// one. Example: originals 2, 5 with a row inserted before the first become 3 and 6.
		for (int i = position + 1; i < displayedItems.size(); i++) {
			String entry = Integer.toString(getOriginalPosition(i) + 1) + separator + "0"
					+ getTitle(i) + separator;
			displayedItems.set(i, entry);
		}
		titles.add(itemPosition, title);
		iconColors.add(itemPosition, -1);
		checkedStates.add(itemPosition, false);
	}

	public void updateItem(int position, String title) {
		int itemPosition = getOriginalPosition(position);
		String filter = Integer.toString(itemPosition) + separator + "0"
				+ title + separator;
		displayedItems.set(position, filter);
		titles.set(itemPosition, title);
	}

	public void removeItem(int position) {
		// Read before the display entry is removed, since the lookup reads that entry.
		int iPos = getOriginalPosition(position);
		displayedItems.remove(position);
		// Later display entries point past the removed row, so their stored original index drops
		// by one. Example: originals 2, 5, 7 with the first removed become 4 and 6.
		for (int i = position; i < displayedItems.size(); i++) {
			int itemPos = getOriginalPosition(i);
			String title = getTitle(i);
			String filter = Integer.toString(itemPos - 1) + separator + "0"
					+ title + separator;
			displayedItems.set(i, filter);
		}
		titles.remove(iPos);
		iconColors.remove(iPos);
		checkedStates.remove(iPos);
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	ItemActionListener listener;

	View.OnClickListener clearRemoveListener = new ClearRemoveClickListener(this);

	private ItemActionListener actionListener = new ItemActionHandler(this);

	View.OnTouchListener touchFocusListener = new FocusTouchListener(this);

	public void addItem(String title) {
		this.addItemWithIcon(title, -1);
	}

	/**
	 * Only the source lists grow; the title appears once the search filter runs again and rebuilds
	 * displayedItems.
	 */
	public void addItemWithIcon(String title, int iconColor) {
		this.titles.add(title);
		this.iconColors.add(iconColor);
		checkedStates.add(false);
	}

	public void setShowIndex(boolean show) {
		showIndex = show;
	}

	public void setShowSelection(boolean show) {
		showSelection = show;
	}

	/**
	 * Keeps the list length, so indices stay aligned with titles.
	 */
	public void clearChecked() {
		for (int i = 0; i < checkedStates.size(); i++) {
			checkedStates.set(i, false);
		}
	}
}
