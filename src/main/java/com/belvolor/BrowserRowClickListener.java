/*
 * Forwards a click on a settings row to the owning SettingsFragment's listener to show browser
 * setup.
 */
package com.belvolor;

import android.view.View;

class BrowserRowClickListener
implements View.OnClickListener
{
	final SettingsFragment owner;

	BrowserRowClickListener(SettingsFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		owner.listener.showBrowserSetup();
	}
}
