/*
 * Toggles one item's checked flag when its check image is clicked, keeping the adapter's static
 * flag array, count and digit string in step and saving the string to preferences.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.ImageView;

import com.syvimex.sPass.R;

// Change the item checked and image on the checkImage
class CheckClickListener implements View.OnClickListener {
	
	final UrlTestAdapter adapter;
	
	private int position; // the position of the item checked
	
	// constructor
	public CheckClickListener(UrlTestAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		UrlTestAdapter.checked[position] = !UrlTestAdapter.checked[position];
		String ch = "0";
		if(UrlTestAdapter.checked[position]) {
			UrlTestAdapter.checkedCount++;
			ch = "1";
			((ImageView)v).setImageResource(R.drawable.btn_check_on);
		}
		else {
			UrlTestAdapter.checkedCount--;
			ch = "0";
			((ImageView)v).setImageResource(R.drawable.btn_check_off);
		}
		adapter.countListener.onCountChanged(UrlTestAdapter.testedCount, UrlTestAdapter.checkedCount);

		// Splices the new digit in at position; e.g. position 2 of "0000" with ch "1" gives "00" +
		// "1" + "0" = "0010".
		String rightStr = position != UrlTestAdapter.checked.length - 1 ? UrlTestAdapter.checkedString.substring(position + 1) : "";
		UrlTestAdapter.checkedString = UrlTestAdapter.checkedString.substring(0, position) + ch + rightStr;
		
		// Saved under the key the adapter constructor reads, so the state survives a restart.
		UrlTestAdapter.prefsEditor.putString("otheTestUrlChecked", UrlTestAdapter.checkedString);
		UrlTestAdapter.prefsEditor.commit();
	}
	
} // End of CheckClickListener
