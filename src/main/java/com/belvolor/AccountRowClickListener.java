/*
 * Forwards a click on a settings row to the owning SettingsFragment's listener to show account
 * setup.
 */
package com.belvolor;

import android.view.View;

class AccountRowClickListener
implements View.OnClickListener
{
	final SettingsFragment owner;

	AccountRowClickListener(SettingsFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		owner.listener.showAccountSetup();
	}
}
