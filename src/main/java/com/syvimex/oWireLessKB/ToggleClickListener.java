package com.syvimex.oWireLessKB;

import android.view.View;

import com.belvolor.AccountSettings;

class ToggleClickListener implements View.OnClickListener {

	final WireLessKB activity;
	
	public ToggleClickListener(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	@Override
	public void onClick(View arg0) {
		AccountSettings.setShowHomePage(!activity.showHomePageCheckBox.isChecked());
	}

}
