package com.syvimex.AccountCtrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvimex.sPass.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter over entry strings of the form id, separator, flag byte, title, separator. The id
 * is the index into titles and iconIds, so it stays valid when filtering drops or reorders
 * entries.
 */
class AccountGridAdapter extends BaseAdapter {
    static final String SEPARATOR = AccountCtrl.fieldSeparator;
    ArrayList titles;   /* Title text only */
    ArrayList entries;  /* Record entries in string form in a list, like database */
	boolean editMode = false;
    ItemActionListener itemListener;

	private ArrayList iconIds;
	private LayoutInflater inflater;
	private Context context;
	private Bitmap defaultIcon;		/* Image for default icon */
	private int focusPosition = 0;

	View.OnClickListener removeClickListener = new GridRemoveClickListener(this);
	private Filter filter = new EntryFilter(this);

	/* ----------------------------------------------------------------------------- */
	public AccountGridAdapter(Context ctx, ArrayList titleList) {
		this(ctx, titleList, null);
	}
	
	/* ----------------------------------------------------------------------------- */
	public AccountGridAdapter(Context ctx, ArrayList titleList, ArrayList idList) {
		context = ctx;
		// A given idList is used as is and must hold one icon id per title; otherwise -1 (the
		// default icon) is added for each title.
		if (idList != null) {
			iconIds = idList;
		} else {
			iconIds = new ArrayList();
		}

        titles = new ArrayList();
        entries = new ArrayList();
		for (int inx = 0; inx < titleList.size(); inx++) {
            titles.add((String) titleList.get(inx));
            if (idList == null) {
				iconIds.add(-1);
			}
            // Example: index 2 and title "Mail" give "2", separator, "0Mail", separator; split
            // later drops the trailing empty field.
            String entryStr = inx + AccountCtrl.fieldSeparator + "0" + (String) titleList.get(inx) + SEPARATOR;
            entries.add(entryStr);
		}

		inflater = LayoutInflater.from(context);
		defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon);
	}
    
    /* ----------------------------------------------------------------------------- */
    public Filter getFilter() {
        return filter;
    }
    
    /* ----------------------------------------------------------------------------- */
    /* Retrieve the title information at position */
    public String getTitle(int position) {
        // Throws if position is outside entries.
        String itemStr = (String) entries.get(position);
        String[] tmpStr = itemStr.split(SEPARATOR);
        return tmpStr[1].substring(1);  /* Remove the locked-flag byte */
    }
    
    /* ----------------------------------------------------------------------------- */
    public void updateEntry(int position, String newText) {
        String itemStr = (String) entries.get(position);
        String[] tmpStr = itemStr.split(SEPARATOR);
        // The id, not the position, selects the title to change; the two differ after filtering.
        int idInx = Integer.valueOf(tmpStr[0]);
        itemStr = idInx + SEPARATOR + "0" + newText + SEPARATOR;
        entries.set(position, itemStr);
        
        /* Update the title at index idInx  */
        titles.set(idInx, newText);
    }
    
    /* ----------------------------------------------------------------------------- */
    public void insertEntry(int position, String newText, int newIconId) {
        // At the end of the list getIdPrefix returns titles.size(), so the new entry gets the
        // next id.
        int idInx = this.getIdPrefix(position);     /* Retrieve the id prefix for position */
        String itemStr = idInx + SEPARATOR + "0" + newText + SEPARATOR;
        entries.add(position, itemStr);
        // Each later entry gets its id raised by one, to keep matching title indexes.
        for (int inx = position + 1; inx < entries.size(); inx++) {
            String newItem = (getIdPrefix(inx) + 1) + SEPARATOR + "0" + getTitle(inx) + SEPARATOR;
            entries.set(inx, newItem);
        }
        
        // Title and icon go in at the id index, shifting later titles and icons by one.
        titles.add(idInx, newText);
        iconIds.add(idInx, newIconId);
    }
    
    /* ----------------------------------------------------------------------------- */
    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }
    
	/* ----------------------------------------------------------------------------- */
	public void addTitle(String newTitle) {
		addTitleWithId(newTitle, -1);
	}

	/* ----------------------------------------------------------------------------- */
	/* Note: entry id is the index into the titles array. Assumed to match entries position
				 at creation time. */
	public void addTitleWithId(String newTitle, int newIconId) {
		// Only titles and iconIds grow; entries is unchanged until a filter pass rebuilds it from
		// titles.
		titles.add(newTitle);
		iconIds.add(newIconId);
	}
	
	/* ----------------------------------------------------------------------------- */
	/* Assumes that the entries list is in order and has no holes, ie, the
				entry id = the index into titles array. */
	public void removeTitle(int position) {
		/* Remove the text in entries[position] and update entry ids from then until the end */
		int removeId = getIdPrefix(position);
        // The entry is removed first so the loop from position covers every shifted entry. Each of
        // them gets its id lowered by one, to keep matching title indexes, and its flag byte reset
        // to "0".
        entries.remove(position);
        for (int inx = position; inx < entries.size(); inx++) {
            int idInx = getIdPrefix(inx);
            String trailStr = getTitle(inx);
            String newItem = (idInx - 1) + SEPARATOR + "0" + trailStr + SEPARATOR;
            entries.set(inx, newItem);
        }
        // Uses the id read before the entry was removed.
        titles.remove(removeId);
        iconIds.remove(removeId);
	}

    /* ----------------------------------------------------------------------------- */
    public void insertTitle(int position, String aTitle) {
        insertEntry(position, aTitle, -1);
    }
    
    /* ----------------------------------------------------------------------------- */
    /* Get id at an entries position */
    public int getIdPrefix(int position) {
        // Out-of-range positions return -1 below and titles.size() above, so callers can use the
        // result as an insertion id.
        if (position < 0) {
            return -1;
        } else if (position >= entries.size()) {
            return titles.size();
        }
        
        String tmpStr = (String) entries.get(position);
        String[] strArr = tmpStr.split(AccountCtrl.fieldSeparator);
        // Throws NumberFormatException if the first field is not an integer.
        return Integer.valueOf(strArr[0]);
    }
    
    /* ----------------------------------------------------------------------------- */
	@Override
	public int getCount() {
		return entries.size();
	}
	
	/* ----------------------------------------------------------------------------- */
	@Override
	public Object getItem(int position) {
        return getTitle(position);
	}
	
	/* ----------------------------------------------------------------------------- */
	@Override
	public long getItemId(int position) {
		// The row id is the position; the entry id comes from getIdPrefix.
		return position;
	}
	
	/* ----------------------------------------------------------------------------- */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder holder;
		// Views are inflated only when none is recycled; the holder kept in the tag avoids
		// repeated findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.acc_grid_item, null);
			holder = new EntryViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.text);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.removeButton = (ImageView) convertView.findViewById(R.id.rm_btn);
			holder.infoButton = (ImageView) convertView.findViewById(R.id.info_btn);
			convertView.setTag(holder);
		} else {
			holder = (EntryViewHolder) convertView.getTag();
		}
		
		String entryStr = (String) entries.get(position);
		String[] strArr = entryStr.split(AccountCtrl.fieldSeparator);
		holder.titleView.setText(strArr[1].substring(1));
		holder.subtitleView.setText("subtitle");
		
		int idInx = Integer.valueOf(strArr[0]);
		// Icons are looked up by entry id, not position, so a filtered grid still shows each
		// title's own icon.
		int entryId = (Integer) iconIds.get(idInx);
		if (entryId < 0) {
			holder.iconView.setImageResource(R.drawable.list_icon);
		} else {
			// A non-negative id names a file in the app's private files, e.g. id 3 gives "icon3";
			// a missing file falls back to the default icon.
			File iconFile = context.getFileStreamPath("icon" + entryId);
			if (iconFile.exists()) {
				holder.iconView.setImageBitmap(BitmapFactory.decodeFile(iconFile.toString()));
			} else {
				holder.iconView.setImageResource(R.drawable.list_icon);
			}
		}

		// Listeners are rebuilt on every bind so they carry the current position;
		// ForwardingItemListener passes only onItemSelected on, with the position.
		ItemActionClickListener removeListener = new ItemActionClickListener(context, position, 0);
        removeListener.setCallback(new ForwardingItemListener(this));
		// GridInfoActionListener passes only onItemLongPress on, with the position turned into an
		// entry id.
		ItemActionClickListener infoListener = new ItemActionClickListener(context, position, 1);
        infoListener.setCallback(new GridInfoActionListener(this));
		holder.removeButton.setOnClickListener(removeListener);
		holder.infoButton.setOnClickListener(infoListener);
		return convertView;
	}
}
