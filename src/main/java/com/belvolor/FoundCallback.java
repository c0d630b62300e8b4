/*
 * Receives each host that discovery reports. The host is appended to discoveredHosts unless an
 * entry with the same address and name is already there. Only in that case is a list update posted
 * to the main handler.
 */
package com.belvolor;

class FoundCallback implements OnHostFoundListener {
	FoundCallback(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onHostFound(String name, String address) {
		HostInfo hostinfo = new HostInfo();
		hostinfo.reachable = true;
		hostinfo.address = address;
		hostinfo.name = name;
		int i = -1;
		int k = 0;
		// This is a linear scan, and i stays -1 unless an entry matches both address and name. For
		// example, a known address under a new name is added as a new host.
		do {
			if (k >= owner.discoveredHosts.size())
				break;
			if (((HostInfo) owner.discoveredHosts.get(k)).address
					.equals(address)
					&& ((HostInfo) owner.discoveredHosts
							.get(k)).name.equals(name)) {
				i = k;
				break;
			}
			k++;
		} while (true);
		if (i == -1) {
			// Duplicates are dropped without triggering any UI update.
			owner.discoveredHosts.add(hostinfo);
			owner.mainHandler.post(new NotifyRunnable(this));
		}
	}

	final ServerListDialog owner;
}
