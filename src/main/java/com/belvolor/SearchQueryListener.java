package com.belvolor;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final BrowserFragment owner;

    SearchQueryListener(BrowserFragment owner) {
        this.owner = owner;
    }

    /**
     * Trigger a page load with the new url from the search bar, after clearing the current
     * queue of pending logins. Text that is not a URL is searched on Google.
     *
     * @param query - the text entered in the search bar.
     * @return true in all cases
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        owner.browserController.clearData();
        owner.clearCookies();
        if (query.contains("http://") || query.contains("https://")) {
            owner.webView.loadUrl(query);
        } else if (query.contains("www")) {
            owner.webView.loadUrl("http://" + query);
        } else {
            if (owner.defaultIcon != null) {
                // A zero layout size removes the icon's space as well as hiding it.
                owner.searchIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                owner.searchIcon.setVisibility(View.INVISIBLE);
            }
            // Encoding keeps spaces and symbols from breaking the query, for example 'a b' becomes
            // 'a%20b'.
            owner.webView.loadUrl("http://www.google.com/search?q=" + Uri.encode(query));
        }
        return true;
    }

    /**
     * Shows the default icon, if there is one, and remembers the current search text.
     *
     * @param search - the current text of the search bar
     * @return false in all cases
     */
    @Override
    public boolean onQueryTextChange(String search) {
        if (owner.defaultIcon != null) {
            owner.searchIcon.setImageBitmap(owner.defaultIcon);
            owner.searchIcon.setLayoutParams(owner.layoutParams);
            owner.searchIcon.setVisibility(View.VISIBLE);
        }
        owner.strQuery = search;
        // Returning false leaves the search view's default handling in place.
        return false;
    }
}
