package com.syvimex.AccountCtrl;

public class ToggleTag
{
    boolean  checked;
    final AccountData adapter;

    /**
     * checked starts true, which PasswordToggleListener treats as plain-text display.
     */
    public ToggleTag(final AccountData adapter) {this.adapter = adapter; checked = true;}
}
