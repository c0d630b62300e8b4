package com.syvimex.AccountCtrl;

public class ToggleTag
{
    boolean  checked;
    final AccountEditAdapter adapter;

    /**
     * checked starts true, which PasswordToggleListener treats as plain-text display.
     */
    public ToggleTag(final AccountEditAdapter adapter) {this.adapter = adapter; checked = true;}
}
