package com.syvimex.oWireLessKB;

import android.view.View;

class WifiClickListener implements View.OnClickListener {

	public WifiClickListener(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	private final WireLessKB activity;

	@Override
	public void onClick(View view) {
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
