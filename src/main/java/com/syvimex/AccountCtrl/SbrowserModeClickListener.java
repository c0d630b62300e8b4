/*
 * Selects account mode 0 and shows it on both switch images. It then saves the mode under
 * AccountMode in preferences using a synchronous commit.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class SbrowserModeClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	SbrowserModeClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		AccountCtrl.accountMode = 0;
		owner.spassButton.setImageResource(R.drawable.switch_spass_off);
		owner.sbrowserButton.setImageResource(R.drawable.switch_sbrowser_active);
		AccountCtrl.modePrefsEditor.putInt("AccountMode", AccountCtrl.accountMode).commit();		
	}

}
