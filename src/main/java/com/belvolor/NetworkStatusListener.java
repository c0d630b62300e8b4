/*
 * Network status callback that stores the new status on the activity, logs it and updates the
 * Wi-Fi indicator. When the keyboard fragment exists and tab 0 is current, it dismisses the detail
 * popup and shows it again, so the popup is rebuilt for the new status.
 */
package com.belvolor;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

class NetworkStatusListener implements OnNetworkStatusListener {

	final activity_main owner;
	
	NetworkStatusListener(final activity_main owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNetworkStatusChange(byte status) {
		owner.networkStatus = status;
		Log.i(owner.TAG, "OnNetWorkStatusChange :" + String.format("%d", status));
		owner.updateWifiStatus (status);
		
		if (owner.keyboardFragment != null && owner.mTabHost.getCurrentTab() == 0) {
			owner.detailPopup.dismiss();
			owner.showDetailPopup();

		    WifiManager wifiManager = (WifiManager) owner.getSystemService(Context.WIFI_SERVICE);
		    wifiManager.isWifiEnabled();
		}
	}
}
