/*
 * Passes onItemSelected on to the grid adapter's itemListener with the raw list position and drops
 * the other two callbacks; itemListener must be set first.
 */
package com.syvimex.AccountCtrl;

class ForwardingItemListener implements ItemActionListener {
    final AccountGridAdapter owner;

    ForwardingItemListener(AccountGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        owner.itemListener.onItemSelected(position);
    }

    @Override
    public void onItemAction(int position, int action) {
    }

    @Override
    public void onItemLongPress(int position) {
    }
}
