package com.belvolor;

import android.view.View;

class TertiaryClickListener
implements View.OnClickListener
{
	final SettingsFragment owner;

	/**
	 * listener must be set before clicks arrive.
	 */
	TertiaryClickListener(SettingsFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		// Forwards the click as the third option.
		owner.listener.showBrowserSetup();
	}
}
