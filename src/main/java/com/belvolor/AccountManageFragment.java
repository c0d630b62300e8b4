/*
 * Fragment that shows one cached, empty account-management layout and forwards its resume and
 * pause calls to the object the hosting activity_main keeps in its accountManageFragment field.
 */
package com.belvolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvimex.sPass.R;

public class AccountManageFragment extends android.support.v4.app.Fragment {
    Context context;
    String tag = this.getClass().getName();

    private View emptyView;

    ViewGroup layout = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Assumes container is non-null; this context is later cast to activity_main.
        context = container.getContext();

        ViewGroup parent;
        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.frag_accountmanage_empty, null);
        }

        // The view is inflated once and then reused; a view may have only one parent, so it is
        // detached from the previous one before it is returned again.
        parent = (ViewGroup) emptyView.getParent();

        if (parent != null) {
            parent.removeView(emptyView);
        }
        return emptyView;
    }
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        layout = (RelativeLayout)emptyView.findViewById(R.id.accmg_lo);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        activity_main main = (activity_main)context;

        main.accountManageFragment.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        activity_main main = (activity_main)context;
        main.accountManageFragment.onPause();
    }
}
