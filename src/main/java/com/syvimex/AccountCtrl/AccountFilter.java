package com.syvimex.AccountCtrl;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Rebuilds records from owner.items on each run, so record indexes always point into the full
 * list.
 */
class AccountFilter extends Filter {
	final AccountListAdapter owner;
	
	AccountFilter(AccountListAdapter aAdapter) {
		owner = aAdapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence arg) {
		// Filter calls this on a worker thread, so it only builds a new list and never touches
		// displayItems.
		FilterResults results = new FilterResults();
		/* Define:
		 * oList - the original items list (initial list)
		 * fList - the filtered resulting items
		 */
		ArrayList nList = new ArrayList();
		
		// If no filter holders, then use initial oList as filter result
		if (arg == null || arg.length() == 0) {			
			for (int i = 0; i < owner.items.size(); i++) {
				String item = (String) owner.items.get(i);
				item = new StringBuilder().append(i).append(AccountListAdapter.SEPARATOR)
						.append("0").append(item).append(AccountListAdapter.SEPARATOR).toString();
				nList.add(item);
			}
			results.values = nList;
			results.count = nList.size();
			return results;
		}

		/* 
		 * Filter items in oList to give a filtered list (fList)
		 */
		for (int i = 0; i < owner.items.size(); i++) {
			// Name and query are both lowercased, so matching ignores case.
			String item = (String) owner.items.get(i);	// retrieve from oList
			/*
			 * Condition to check whether the item is filtered based on 'arg'
			 * If found a match append it to the fList which is initially empty
			 */
			if (item.toLowerCase().contains(arg.toString().toLowerCase())) {
				// Keeps the original index i, in the same record form the adapter constructor
				// uses.
				item = new StringBuilder().append(i).append(AccountListAdapter.SEPARATOR)
						.append("0").append(item).append(AccountListAdapter.SEPARATOR).toString();
				nList.add(item);	// add it to fList
			}
		}
		// return the fList as a result of the filter function
		results.values = nList;
		results.count = nList.size();

		return results;
	}

	/**
	 * Filter calls this on the UI thread, and this is the only place displayItems is replaced.
	 */
	@Override
	protected void publishResults(CharSequence prefix, FilterResults results) {

		// Update the fList (displayItems)
		owner.displayItems = (ArrayList) results.values;
		owner.notifyDataSetChanged();
	}
	
}
