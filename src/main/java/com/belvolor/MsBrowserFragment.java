/*
 * Shows a placeholder view that is inflated once and reused across view recreations, and on each
 * resume forwards the resume to the browser fragment kept by the main activity, reached by casting
 * the context captured in onCreateView.
 */
package com.belvolor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvimex.sPass.R;

public class MsBrowserFragment extends Fragment {
    String className = this.getClass().getName();
    Context context;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = container.getContext();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_msbrowser_empty, null);
        }
        // remove rootView from it's old parent if it has one
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so it is detached before being returned for the new
        // container.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((activity_main)context).browserFragment.onResume();

    }


}
