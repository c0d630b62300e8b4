package com.syvimex.oCtsBrowser;

import com.syvimex.AccountCtrl.AccountCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * An account built from changed page fields, saved under the host's name.
 */
class AccountItem {
    String title;
    List<ACRow> rows;

    void saveAccountItem(AccountCtrl accountCtrl, String host, List<ACRow> rows) {
        this.title = host;
        this.rows = rows;
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<Integer> orders = new ArrayList<Integer>();
        ArrayList<Integer> flags = new ArrayList<Integer>();
        for (ACRow row : rows) {
            names.add(row.type.name());
            values.add(row.content);
            orders.add(row.order);
            flags.add(0);
        }
        AccountCtrl.saveAccount(accountCtrl.getContext(), 1, host, names, values, orders, flags, null);
    }
}
