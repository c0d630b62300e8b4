package com.belvolor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Turns Wi-Fi and connectivity broadcasts into a network status for the listener: 0 connected,
 * 1 not connected, 2 connecting or connected without a network name.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	OnNetworkStatusListener statusListener;

	public void setStatusListener(OnNetworkStatusListener listener) {
		statusListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (statusListener == null) return;

		ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		byte status = 1;
		if (wifi != null && wifi.isConnected()) {
			WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			String ssid = (wifiInfo == null || wifiInfo.getSSID() == null) ? "" : wifiInfo.getSSID().replace("\"", "");
			status = (byte) ((ssid.length() == 0 || ssid.equals(WifiManager.UNKNOWN_SSID)) ? 2 : 0);
		} else if (wifi != null && wifi.isConnectedOrConnecting()) {
			status = 2;
		}
		statusListener.onNetworkStatusChange(status);
	}
}
