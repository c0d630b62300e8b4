package com.belvolor;

/**
 * Told of each network change: 0 connected, 1 not connected, 2 connecting or no network name.
 */
interface OnNetworkStatusListener {
	void onNetworkStatusChange(byte status);
}
