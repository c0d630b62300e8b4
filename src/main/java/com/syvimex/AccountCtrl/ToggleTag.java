/*
 * Holds one toggle button's masking state; it starts true, which shows plain text.
 */
package com.syvimex.AccountCtrl;

public class ToggleTag
{
    boolean  checked;
    final AccountShowAdapter adapter;

    public ToggleTag(final AccountShowAdapter adapter) {this.adapter = adapter; checked = true;}
}
