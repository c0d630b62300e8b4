package com.syvimex.AccountCtrl;

/**
 * Ignores every event, for places that need a listener but should do nothing.
 */
class NoOpPositionListener implements ItemActionListener
{
    final AccountData adapter;

    NoOpPositionListener(final AccountData adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position)
    {

    }

    @Override
    public void onItemAction(int position, int action)
    {

    }

    @Override
    public void onItemLongPress(int position)
    {

    }
}
