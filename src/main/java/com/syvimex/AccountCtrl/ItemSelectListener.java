/*
 * Receives the list row and the index of the icon chosen for it.
 */
package com.syvimex.AccountCtrl;

public interface ItemSelectListener
{
    abstract public void onItemSelected(int position, int selectedIndex);
}
