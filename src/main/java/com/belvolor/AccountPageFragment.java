package com.belvolor;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.accounts.AccountStore;
import com.syvimex.sPass.R;

import java.util.ArrayList;

/**
 * The account tab's page: holds the AccountCtrl, built with the activity as its context, which hands the accounts
 * used there on (AccountTabCallback) and is the browser's controller for the logins it stores.
 */
public class AccountPageFragment extends Fragment {
    Context context;
    public AccountCtrl accountCtrl;
    public ArrayList rows;
    FloatingPanel status;

    private ViewGroup layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        layout = (ViewGroup) inflater.inflate(R.layout.frag_accountmanage_empty, container, false);
        ensureAccountCtrl();
        return layout;
    }

    /**
     * Builds the account screen when there is none; a null accountCtrl or rows forces a rebuild.
     */
    public void ensureAccountCtrl() {
        if (layout == null || (accountCtrl != null && rows != null))
            return;
        layout.removeAllViews();
        accountCtrl = new AccountCtrl(getActivity(), layout);
        accountCtrl.setFlagListener(new ActivityFlagListener(this));
        accountCtrl.setResultCallback(new AccountTabCallback(this));
        ((activity_main) getActivity()).browserFragment.browserController.accountCtrl = accountCtrl;
        rows = AccountStore.loadTitles(context);
    }

    /**
     * The back key: true when the account screen used it.
     */
    public boolean isAccountReady() {
        return accountCtrl != null && accountCtrl.onBackPressed();
    }

    /**
     * Reloads the account screen: on each switch to the tab and at the idle timeout, which locks the open account.
     */
    public void refresh() {
        rows = null;
        ensureAccountCtrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureAccountCtrl();
    }
}
