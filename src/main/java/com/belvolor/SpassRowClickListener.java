/*
 * Forwards a click on a settings row to the owning SettingsFragment's listener to show spass
 * setup.
 */
package com.belvolor;

import android.view.View;

class SpassRowClickListener
implements View.OnClickListener
{
	final SettingsFragment owner;

	SpassRowClickListener(SettingsFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		owner.listener.showSpassSetup();
	}
}
