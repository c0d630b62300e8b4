/*
 * Forwards a click on a settings row to the owning SettingsFragment's listener to show general
 * setup.
 */
package com.belvolor;

import android.view.View;

class GeneralRowClickListener
implements View.OnClickListener
{
	final SettingsFragment owner;

	GeneralRowClickListener(SettingsFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		owner.listener.showGeneralSetup();
	}
}
