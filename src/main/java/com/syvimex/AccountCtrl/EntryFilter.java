/*
 * Rebuilds the grid adapter's entry strings from its titles list, keeping those whose title
 * contains the constraint, case-insensitively; a null or empty constraint keeps every title. Each
 * rebuilt entry uses the title's index as its id prefix, so getIdPrefix on a filtered row still
 * maps back into titles and iconIds. publishResults swaps the adapter's entries for the new list
 * and redraws.
 */
package com.syvimex.AccountCtrl;

import android.widget.Filter;

import java.util.ArrayList;

class EntryFilter extends Filter {
    final AccountGridAdapter owner;

    EntryFilter(AccountGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList filteredEntries = new ArrayList();

        if (constraint != null && constraint.length() != 0) {
            // E.g. titles ["Mail", "Bank"] with constraint "an" give one entry, "1" + SEPARATOR +
            // "0Bank" + SEPARATOR.
            for (int inx = 0; inx < owner.titles.size(); inx++) {
                String entryStr = (String) owner.titles.get(inx);
                // Title and constraint are both lowercased before the contains test.
                if (entryStr.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredEntries.add(inx + AccountGridAdapter.SEPARATOR + "0" + entryStr + AccountGridAdapter.SEPARATOR);
                }
            }

            filterResults.values = filteredEntries;
            filterResults.count = filteredEntries.size();
            return filterResults;
        } else {
            for (int inx = 0; inx < owner.titles.size(); inx++) {
                filteredEntries.add(inx + AccountGridAdapter.SEPARATOR + "0" + (String) owner.titles.get(inx) + AccountGridAdapter.SEPARATOR);
            }

            filterResults.values = filteredEntries;
            filterResults.count = filteredEntries.size();
            return filterResults;
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the adapter's list outright; later inserts and removals work on this filtered
        // list.
        owner.entries = (ArrayList) results.values;
        owner.notifyDataSetChanged();
    }
}
