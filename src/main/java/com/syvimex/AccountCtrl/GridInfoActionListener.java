/*
 * Reports a long press with the row's id prefix instead of its list position, e.g. a filtered row
 * at position 0 whose entry begins "5" reports 5; a position past the end reports titles.size().
 */
package com.syvimex.AccountCtrl;

class GridInfoActionListener implements ItemActionListener {
    final AccountGridAdapter owner;

    GridInfoActionListener(AccountGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onItemAction(int position, int action) {
    }

    @Override
    public void onItemLongPress(int position) {
        int idPrefix = owner.getIdPrefix(position);
        owner.itemListener.onItemLongPress(idPrefix);
    }
}
