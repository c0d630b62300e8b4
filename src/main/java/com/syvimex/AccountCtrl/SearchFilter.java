/*
 * Filters account titles by case-insensitive substring and builds entries of the form index,
 * separator, "0", title, separator, where index is the title's place in adapter.titles. Per the
 * Filter contract, performFiltering runs off the main thread, and publishResults swaps in
 * adapter.displayedItems and rebinds. For example, titles ["Mail", "Bank"] with constraint "AN"
 * yield one entry, built from 1 and "Bank".
 */
package com.syvimex.AccountCtrl;

import android.widget.Filter;

import java.util.ArrayList;

class SearchFilter extends Filter {

	final AccountListItemAdapter adapter;

	SearchFilter(AccountListItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		String filter;
		ArrayList items = new ArrayList();
		// A null or empty constraint keeps every title in its original order.
		if (constraint == null || constraint.length() == 0) {
			for (int i = 0; i < adapter.titles.size(); i++) {
				filter = Integer.toString(i) + AccountListItemAdapter.separator
						+ "0" + (String) adapter.titles.get(i)
						+ AccountListItemAdapter.separator;
				items.add(filter);
			}
			results.values = items;
			results.count = items.size();
			return results;
		}
		for (int i = 0; i < adapter.titles.size(); i++) {
			String item = (String) adapter.titles.get(i);
			// Title and constraint are both lowercased, so matching ignores case.
			if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
				filter = Integer.toString(i) + AccountListItemAdapter.separator
						+ "0" + item + AccountListItemAdapter.separator;
				items.add(filter);
			}
		}
		results.values = items;
		results.count = items.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.displayedItems = (ArrayList) results.values;
		adapter.notifyDataSetChanged();
	}

}
