package com.belvolor;

class ListUpdateRunnable implements Runnable {
	ListUpdateRunnable(ServerListDialog dialog) {
		owner = dialog;
	}

	/**
	 * Runs on the UI thread, so merging does not race with adapter reads.
	 */
	public void run() {
		owner.syncHostList();
		owner.hostAdapter.notifyDataSetChanged();
		owner.hostAdapter.notifyDataSetInvalidated();
		// The list view counts 0 rows once invalidated, so the adapter's count is read.
		if (owner.hostAdapter.getCount() > 0 && owner.hosts.size() > 0) {
			// Picks the last entry whose address is savedIp.
			for (byte i = 0; i < owner.hosts.size(); i++)
				if (Settings.savedIp.equals(((HostInfo) owner.hosts.get(i)).address))
					owner.selectedIndex = i;

			// Guards against a selectedIndex left over from a longer list.
			if (owner.hosts.size() > owner.selectedIndex) {
				owner.currentIp = ((HostInfo) owner.hosts
						.get(owner.selectedIndex)).address;
				owner.currentName = ((HostInfo) owner.hosts
						.get(owner.selectedIndex)).name;
			}
		}
	}

	final ServerListDialog owner;
}
