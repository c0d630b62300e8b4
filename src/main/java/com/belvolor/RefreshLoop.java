package com.belvolor;

class RefreshLoop implements Runnable {
	RefreshLoop(ServerListDialog serverListDialog) {
		owner = serverListDialog;
	}

	/**
	 * Starts a discovery pass every 3000 ms while the dialog is shown.
	 */
	public void run() {
		while (owner.isShowing()) {
			owner.onRefresh();
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final ServerListDialog owner;
}
