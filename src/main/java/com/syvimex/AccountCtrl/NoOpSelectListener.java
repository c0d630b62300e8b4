/*
 * The default listener TouchPadController holds until setListener replaces it; selections are
 * ignored.
 */
package com.syvimex.AccountCtrl;

class NoOpSelectListener implements ItemSelectListener
{
    final TouchPadController owner;

    NoOpSelectListener(final TouchPadController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int listPosition, int selectedIndex)
    {

    }
}
