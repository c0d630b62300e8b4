/*
 * Shows the URL test items, each with a tested flag (blue background) and a checked flag
 * (clickable check image). The flag arrays, their counts and two '0'/'1' digit strings mirroring
 * them are static, so CheckClickListener and resetPreferences work on the same state, and changes
 * are committed to the "otheTestUrl" preferences. The constructor allocates these and must run
 * before markTested, getView or a click; it also writes both flags to a text file in external
 * storage.
 */
package com.syvimex.AccountCtrl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syvimex.sPass.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

class UrlTestAdapter extends BaseAdapter implements ListAdapter {

	private String[] items;
	private LayoutInflater inflater;
	private static boolean[] tested;
	static boolean[] checked;
	static int testedCount = 0, checkedCount = 0;
	/**
	 * Starts as a listener that ignores updates, so markTested and clicks can report counts before
	 * setCountListener is called.
	 */
	CountListener countListener = new NoOpCountListener(this);
	private Context context;

	private static SharedPreferences prefs; 
	static SharedPreferences.Editor prefsEditor; 
	/**
	 * One '0' or '1' per item mirroring checked, stored under "otheTestUrlChecked"; testedString
	 * does the same for tested under "otheTestUrlSelected".
	 */
	static String checkedString = "";
	private static String testedString = "";

	/**
	 * Length of the current item arrays; zero until a constructor runs, which lets
	 * resetPreferences skip the flag reset.
	 */
	public static int itemCount = 0;
	
	public UrlTestAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		itemCount = items.length;
		tested = new boolean[itemCount];
		checked = new boolean[itemCount];
		// The counts are static like the flags, so they restart with the new arrays.
		checkedCount = testedCount = 0;
		
		// Load the testedString and checkedString values from preferences
		prefs = context.getSharedPreferences("otheTestUrl", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Stored strings are null on first run; a length differing from the item count discards
		// them below.
		checkedString = prefs.getString("otheTestUrlChecked", null);
		testedString = prefs.getString("otheTestUrlSelected", null);

		// Set the checked and tested values from the preferences if they match the item count
		if(checkedString == null || checkedString.length() != itemCount) {
			Arrays.fill(checked, false);
			checkedString = "";
			for(int i = 0; i < itemCount; i++) {
				checkedString += "0";
			}
		}
		else {
			for(int i = 0; i < itemCount; i++) {
				// Any character other than '0' counts as set; e.g. "0101" gives two checked items.
				checked[i] = (checkedString.charAt(i) == '0') ? false : true;
				if(checked[i]) checkedCount++;
			}
		}
		if(testedString == null || testedString.length() != itemCount) {
			Arrays.fill(tested, false);
			testedString = "";
			for(int i = 0; i < itemCount; i++) {
				testedString += "0";
			}
		}
		else {
			for(int i = 0; i < itemCount; i++) {
				tested[i] = (testedString.charAt(i) == '0') ? false : true;
				if(tested[i]) testedCount++;
			}
		}
		inflater = LayoutInflater.from(context);
		saveResults();
	}
	
	// Reset selected and checked flags
	public static void resetPreferences(Context context) {
		prefs = context.getSharedPreferences("otheTestUrl", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Clears both stored strings; the in-memory flags are reset below only if an adapter has
		// set itemCount.
		prefsEditor.clear();
		prefsEditor.commit();
		
		if(itemCount == 0) return;
		
		// Reset flags of the tested items
		checkedCount = testedCount = 0;
		testedString = "";
		Arrays.fill(tested, false);
		for(int i = 0; i < itemCount; i++) {
			testedString += "0";
		}
		
		// Reset flags of the checked items
		Arrays.fill(checked, false);
		checkedString = "";
		for(int i = 0; i < itemCount; i++) {
			checkedString += "0";
		}
	}

	private void writeLine(FileOutputStream os, String text) {
		text += "\n";
		try {
			os.write(text.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void saveResults() {
		File file = null;
		FileOutputStream os = null;
		
		file = new File(Environment.getExternalStorageDirectory(), "URL_Test.txt");
		
		Toast.makeText(context, "Save result to " + file.getPath(), Toast.LENGTH_LONG).show();
	    
	    try {
	    	os = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    
	    // Nothing to write when the file could not be opened
	    if(os == null) return;
	    
		// One line per item; e.g. index 7 tested and unchecked gives "Item0007, (Tested,
		// Checked)=(Yes, No )".
		for(int i = 0; i < items.length; i++) {
			String line = String.format("Item%04d, (Tested, Checked)=(%s, %s)", i, tested[i] ? "Yes" : "No", checked[i] ? "Yes" : "No ");
	    	writeLine(os, line);
		}
		
		try {
			os.close();
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getCheckedCount() { return checkedCount; }
	
	public String getItemName(int index) { return index >= items.length ? null : items[index]; }
	
	public void setCountListener(CountListener countListener) {
		this.countListener = countListener;
	}

	public int getTestedCount() { return testedCount; }

	/**
	 * Counts an item once however often it is marked, then reports the counts and saves the
	 * updated digit string.
	 */
	public void markTested(int position) {
		if(!tested[position]) testedCount++;
		tested[position] = true;
		countListener.onCountChanged(testedCount, checkedCount);
		
		String rightStr = position < tested.length ? testedString.substring(position + 1) : "";
		// Sets this item's digit; e.g. position 0 of "000" gives "" + '1' + "00" = "100".
		testedString = testedString.substring(0, position) + '1' + rightStr;
		
		prefsEditor.putString("otheTestUrlSelected", testedString);
		prefsEditor.commit();
	}

	@Override
	public int getCount() { return items.length; }

	@Override
	public Object getItem(int position) { return getItemName(position); }

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UrlTestViewHolder holder = null;
		// Inflates and caches the two child views on first use; recycled rows reuse the holder
		// from their tag.
		if(convertView == null) {
			holder = new UrlTestViewHolder();
			convertView = inflater.inflate(R.layout.url_test_item, null);
			holder.indexView = (TextView) convertView.findViewById(R.id.index_tv);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_box_iv);
			convertView.setTag(holder);
		}
		else {
			holder = (UrlTestViewHolder) convertView.getTag();
		}
		holder.indexView.setText(String.format("%04d", position + 1));
		holder.tested = tested[position];
		if(holder.tested) convertView.setBackgroundColor(Color.BLUE);
		else convertView.setBackgroundResource(R.color.white_opaque);

		// Set listener to the checkView
		holder.checkView.setClickable(true);
		// A new listener on every bind, so a recycled row's check image toggles the position it
		// now shows.
		holder.checkView.setOnClickListener(new CheckClickListener(this, position));

		// Set image on the checkView on the state changed
		holder.checked = checked[position];
		if(holder.checked) holder.checkView.setImageResource(R.drawable.btn_check_on);
		else holder.checkView.setImageResource(R.drawable.btn_check_off);
		
		return convertView;
	}
}
