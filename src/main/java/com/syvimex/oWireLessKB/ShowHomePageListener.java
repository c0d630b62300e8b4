/*
 * Click handler that saves the show-home-page account setting from the activity's checkbox.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

import com.belvolor.AccountSettings;

class ShowHomePageListener implements View.OnClickListener {

	final WireLessKB activity;
	
	public ShowHomePageListener(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	@Override
	public void onClick(View view) {
		// Stores the opposite of the checkbox, so a checked box saves false.
		AccountSettings.setShowHomePage(!activity.showHomePageCheckBox.isChecked());
	}

}
