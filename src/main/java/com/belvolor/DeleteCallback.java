/*
 * Handles the delete action on a host row. A row whose address is the saved IP is refused while
 * connected. Otherwise its database record is deleted, and if the row was the saved address, the
 * saved IP and PIN are reset. Then the last entry matching pendingIp and pendingName is removed
 * from hosts, and discovery restarts.
 */
package com.belvolor;

import android.util.Log;

import com.syvimex.sPass.R;

class DeleteCallback implements OnDeleteListener {
	DeleteCallback(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onDelete(String name, String address) {
		// A result of -1 means no record was found. Nothing is deleted, but the list is still
		// refreshed.
		owner.recordId = owner.hostDb.findIdByNameAndIp(name, address);
		if (Settings.savedIp.equals(address) && owner.app.isConnected()) {
			owner.showToast(owner.context.getString(R.string.already_connected));
			return;
		}
		if (owner.recordId != -1) {
			owner.hostDb.deleteEntry(owner.recordId);
			if (Settings.savedIp.equals(address)) {
				try {
					Settings.saveIp("192.168.1.1");
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				Settings.savePin("0");
			}
		}
		Log.d(owner.logTag,String.format("delete db id [%d]", owner.recordId));
		HostInfo hostinfo = new HostInfo();
		hostinfo.reachable = true;
		hostinfo.address = address;
		hostinfo.name = name;
		// Counting down from the end removes only the last entry whose address and name equal
		// pendingIp and pendingName. The remaining indexes stay valid.
		for (int i = owner.hosts.size() - 1; i >= 0; i--) {
			if (!((HostInfo) owner.hosts.get(i)).address
					.equals(owner.pendingIp))
				continue;
			if (!((HostInfo) owner.hosts.get(i)).name
					.equals(owner.pendingName))
				continue;
			(owner.hosts).remove(i);
			break;
		}

		// startRefresh empties both host lists and schedules a new discovery pass.
		owner.startRefresh();
	}

	final ServerListDialog owner;
}
