/*
 * Selects account mode 1 and shows it on both switch images. It then saves the mode under
 * AccountMode in preferences using a synchronous commit.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class SpassModeClickListener implements View.OnClickListener {
	final AccountCtrl owner;
	
	SpassModeClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		AccountCtrl.accountMode = 1;
		owner.spassButton.setImageResource(R.drawable.switch_spass_active);
		owner.sbrowserButton.setImageResource(R.drawable.switch_sbrowser_off);
		AccountCtrl.modePrefsEditor.putInt("AccountMode", AccountCtrl.accountMode).commit();	
	}

}
