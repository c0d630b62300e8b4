/*
 * Click handler that disables the start button and then starts the activity's connect thread.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

class StartButtonListener implements View.OnClickListener {

	public StartButtonListener(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	private final WireLessKB activity;

	@Override
	public void onClick(View view) {
		// Disabled before connecting, so later taps do nothing while it stays disabled.
		activity.startButton.setEnabled(false);
		if(activity.wifiManager.isWifiEnabled()){
			// WifiがONのときの処理
			activity.startConnectThread();
		} else{
			// WifiがOFFのときの処理
			activity.startConnectThread();
		}
	}

}
