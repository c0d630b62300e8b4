/*
 * An ItemActionListener whose callbacks all do nothing; the adapter it stores is never read.
 */
package com.syvimex.AccountCtrl;

class NoOpPositionListener implements ItemActionListener
{
    final AccountShowAdapter adapter;

    NoOpPositionListener(final AccountShowAdapter adapter) {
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
