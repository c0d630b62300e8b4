package com.syvimex.AccountCtrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvimex.sPass.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for the account list.
 * Each displayed record is built as: index + SEPARATOR + "0" + name + SEPARATOR.
 * A Filter narrows the displayed records by account name.
 * <p>
 * Note: Pay attention while changing the field separator. Other classes 
 * depend on it.
 * </p>
 */
class AccountListAdapter extends BaseAdapter {
	/**
	 * Account names in original order; record indexes and iconIndexes both point at positions
	 * here.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Records are split with String.split, which reads this as a regular expression, so names must
	 * not contain it.
	 */
	static final String SEPARATOR = AccountCtrl.fieldSeparator;
	
	private static boolean initialized = false;
	private ArrayList iconIndexes;
	boolean removeMode = false;
	ArrayList displayItems;	// displayed records, see the constructor for the format
	private Bitmap defaultIcon;
	private int counter = 0;
	private int defaultTextColor;

	private LayoutInflater inflater;
	private Context context;
	
	View.OnClickListener removeClickListener = new RemoveButtonClickListener(this);
	View.OnTouchListener touchListener = new ItemTouchListener(this);

	/**
	 * Builds the displayed records from the account names.
	 * Without icon ids every account gets -1 (default icon).
	 * 
	 * @param context
	 * @param items
	 * @param iconIds
	 */
	public AccountListAdapter(Context context, ArrayList items, ArrayList iconIds) {
		this.context = context;
		this.items = items;
		// Supplied icon ids need one entry per account index, because getView looks them up by
		// that index.
		if (iconIds != null)
			this.iconIndexes = iconIds;
		else
			this.iconIndexes = new ArrayList();
		this.displayItems = new ArrayList();
		
		for (int i = 0; i < items.size(); i++) {
			// Example: index 2 and name Mail give 2 + SEPARATOR + 0Mail + SEPARATOR. AccountFilter
			// builds the same form.
			String record = new StringBuilder().append(i).append(SEPARATOR).append("0")
					.append((String)items.get(i)).append(SEPARATOR).toString();
			displayItems.add(record);
			if (iconIds == null)
				iconIndexes.add(-1);
		}
		inflater = LayoutInflater.from(context);
		defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon);
		defaultTextColor = averageColor(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_icon));
	}

	/**
	 * Takes a bitmap image and calculates the average color and returns
	 * the value.
	 * 
	 * @param bitmap: the input image
	 * @return the computed average color (integer - represents RGB)
	 */
	private int averageColor(Bitmap bitmap) {
		int pixelCount;
    	int [] pixels;
    	long r =0, g = 0, b = 0;
    	int totalAlpha = 0;

    	int w = bitmap.getWidth(), h = bitmap.getHeight();	
    	pixelCount = w * h;
	   	pixels = new int[pixelCount];
	   	bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

	   	// Each channel is weighted by alpha, so transparent pixels add nothing. Example: opaque
	   	// red plus blue at alpha 128 gives r 169, b 85.
	   	for (int i = 0; i < pixelCount; i++) {
			int alpha = Color.alpha(pixels[i]);
	   		totalAlpha += alpha;
	   		r += (alpha * Color.red(pixels[i])); 
			g += (alpha * Color.green(pixels[i])); 
			b += (alpha * Color.blue(pixels[i]));
	   	}
	   	// Needs at least one non-transparent pixel; a total alpha of 0 makes these divisions throw
	   	// ArithmeticException.
	   	r /= totalAlpha; 
		g /= totalAlpha; 
		b /= totalAlpha;
	   	return Color.rgb((int)r, (int)g, (int)b);
	}
	
	/**
	 * Decodes the image in the given file and returns its
	 * average color.
	 * 
	 * @param file: image file used by 'averageColor'
	 * @return the computed average color (integer - represents RGB)
	 */
	private int fileAverageColor(File file) {
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();

    	// ARGB_8888 keeps the full alpha channel that averageColor weights by.
    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	bitmap = BitmapFactory.decodeFile(file.getPath(), options);

   	   	return averageColor(bitmap);
	}
	
	/**
	 * Returns the account name of the displayed record at the
	 * specified position, without the leading type character.
	 * 
	 * @param position: index in the 'displayItems'
	 * @return the account name of the record
	 */
	public String getEntryText(int position) {
		String entry = (String)displayItems.get(position);
		// split drops the trailing empty field. An empty name still leaves the 0 and returns an
		// empty string.
		String [] fields = entry.split(AccountCtrl.fieldSeparator);

		/**
		 * fields - ["index", "0name"]
		*/
		return fields[1].substring(1);
	}
	
	@Override
	public int getCount() {
		return displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntryText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.account_list_item_bubble,
					null);
			holder = new ViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.button = (Button)convertView.findViewById(R.id.rm_btn);
            
			// The holder is kept on the row view so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		/** Set all the record parameters into the view 
		 * 
		 * NOTE: displayItems holds records of the form
		 * fields - [index, "0" + name]
		 * 	index selects the icon id in 'iconIndexes'; a negative icon id
		 * 	means the default icon
		 */
		String entryText = getEntryText(position);
		String []fields = ((String)displayItems.get(position)).split(AccountCtrl.fieldSeparator);
		holder.text.setText(entryText);

		// fields[0] is the index in items, not the display position, so each icon stays with its
		// account after filtering.
		int itemIdx = Integer.valueOf(fields[0]);
		int iconId = (Integer)iconIndexes.get(itemIdx);
		if (iconId < 0) {
			holder.icon.setImageResource(R.drawable.list_icon);
			holder.text.setTextColor(defaultTextColor);
		} else {
			// Icon files sit in the app's private files directory, named icon plus the id.
			File iconFile = context.getFileStreamPath("icon"+iconId);
			if (iconFile.exists()) {
				// The file is decoded on every bind. A missing file falls back to the default icon
				// and color.
				int color = fileAverageColor(iconFile);	
				Drawable drawable = Drawable.createFromPath(iconFile.getPath());
				holder.icon.setImageDrawable(drawable);
				holder.text.setTextColor(color);
			} else {				
				holder.icon.setImageResource(R.drawable.list_icon);
				holder.text.setTextColor(defaultTextColor);
			}
		}
		return convertView;
	}

	private Filter filter = new AccountFilter(this);
}
