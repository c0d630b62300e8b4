package com.syvimex.AccountCtrl;

/**
 * Forwards row actions to the adapter's listener, which must be set through setListener first.
 */
class ItemActionHandler implements ItemActionListener {

	final AccountListItemAdapter adapter;

	ItemActionHandler(AccountListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemLongPress(int position) {
		// Long press and the actions are reported by original index; a selection passes the display
		// position, which the remove maps itself.
		int iPos = adapter.getOriginalPosition(position);
		adapter.listener.onItemLongPress(iPos);
		adapter.clearChecked();
	}

	@Override
	public void onItemSelected(int position) {
		adapter.listener.onItemSelected(position);
	}

	@Override
	public void onItemAction(int position, int actionType) {
		int iPos = adapter.getOriginalPosition(position);
		switch (actionType) {
		case 0:
			adapter.listener.onItemAction(iPos, 0);
			break;
		case 1:
			adapter.listener.onItemAction(iPos, 1);
			break;
		case 2:
			adapter.listener.onItemAction(iPos, 2);
			break;
		// Codes other than 0, 1 and 2 are ignored.
		default:
			break;
		}
	}
}
