package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.EditText;

import com.syvimex.accounts.AccountStore;
import com.syvimex.sPass.R;
import com.syvimex.utility.SlideDirection;
import com.syvimex.utility.ViewAnimationHelper;

import java.util.ArrayList;

class SaveEntryClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	SaveEntryClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	public void onClick(View v) {
    	EditText title_et = (EditText)owner.addView.findViewById(R.id.title_et);
    	String title = title_et.getText().toString().trim();
    	ArrayList titles = owner.addAdapter.getTitles();
    	ArrayList entries = owner.addAdapter.getValues();
    	ArrayList noteTypes = owner.addAdapter.getTypes();
    	ArrayList lockedStates = owner.addAdapter.getLockStates();

    	// Account title should not be empty
    	if (title.length() != 0) {
    		// The items should not be empty
    		if (titles.size() == 0) {
    			// This only warns; the save still goes ahead with an empty entry list.
    			owner.showErrorDialog("Account entry is Empty!!");
    		}
    		// Add or Update the new entry based on the 'editIndex'
    		if (owner.addPosition < 0) {
    			// A negative editIndex adds a new account; otherwise the list inserts and the grid
    			// updates at that index.
    			owner.listAdapter.addItem(title);
    			owner.gridAdapter.addTitle(title);
			} else {
				owner.listAdapter.insertItem(owner.addPosition, title);
				owner.gridAdapter.insertTitle(owner.addPosition, title);
			}
    		// Must run before the loop below, which rewrites these same lists in place.
    		owner.store.addAccountSimple(title, titles, entries);
        	// Strip off the first character of every title and entry
    		for (int i = 0; i < titles.size(); i++) {
    			// Every title and entry needs at least one character, or substring(1) throws.
    			titles.set(i, ((String)titles.get(i)).substring(1));
    			entries.set(i, ((String)entries.get(i)).substring(1));
    		}
    		AccountStore.addAccount(owner.context, title, titles, entries, noteTypes, lockedStates);
    		
    		// The keyboard is hidden only when the title field actually takes focus.
    		if (title_et.requestFocus()) {
    			owner.inputManager.hideSoftInputFromWindow(title_et.getWindowToken(), 0);
    		}
    		// Now update the adapter
    		owner.accountList.setAdapter(owner.listAdapter);
    		owner.gridView.setAdapter(owner.gridAdapter);
    		
    		// Animate and remove the edit Panel
    		ViewAnimationHelper.slideIn(owner.addView, SlideDirection.LeftToRight);
    		// On phones the container's first child is made visible again once the panel is
    		// removed.
    		if (AccountCtrl.wideLayout) {
    			owner.rightContainer.removeView(owner.addView);
    		} else {
    			owner.leftContainer.removeView(owner.addView);
    			owner.leftContainer.getChildAt(0).setVisibility(View.VISIBLE);
    		}
    		// Edit operation is over and the state is moved to the fresh screen 
    		owner.pageState = PageState.AccountList;
    		owner.searchBar.setText("");
		} else {
			owner.showErrorDialog("Account Name Empty!!");
		}
	}
}
