/*
 * Runnable that selects the tab index held in Settings.defaultTab, then logs heights taken from
 * the tab host, the tab view layout and the keyboard tab cell. The logged values are layout-param
 * heights, so they can be MATCH_PARENT or WRAP_CONTENT constants rather than pixel counts.
 */
package com.belvolor;

import android.util.Log;

class TabDebugLogTask implements Runnable {
	
	final activity_main owner;
	
	TabDebugLogTask(final activity_main owner) {
		this.owner = owner;
	}
	
	@Override
	public void run()  {
        owner.mTabHost.setCurrentTab(Settings.defaultTab);
        
        owner.mTabHost.getTabWidget().getChildCount();
        Log.d("oWireLessKB", String.format("_ntabHostHight_2 = %d", owner.tabHight));
        Log.d("oWireLessKB", String.format("_ntabHostHight_3_tabHost.getLayoutParams().height = %d", owner.mTabHost.getLayoutParams().height));

		Log.d("oWireLessKB", String.format("_ntabHostHight_2 = %d", owner.tabViewLayout.getLayoutParams().height));
		Log.d("oWireLessKB", String.format("_ntabHostHight_0_4 = %d", owner.keyboardTabCell.getLayoutParams().height));
		
	}
}
