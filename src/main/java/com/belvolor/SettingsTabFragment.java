/*
 * Shows a placeholder view that is inflated once and reused, and on each resume forwards the
 * resume to the main activity's setup fragment, then dismisses the soft keyboard. The keyboard is
 * hidden by focusing a text field found in the activity and asking the input method service to
 * hide input for that field's window.
 */
package com.belvolor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvimex.sPass.R;

public class SettingsTabFragment extends Fragment {
    String className = this.getClass().getName();
    Context context;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = container.getContext();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_settings_empty, null);
        }
        // remove rootView from it's old parent if it has one
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so it is detached before being handed to the new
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
        ((activity_main)context).setupFragment.onResume();

        EditText et = (EditText) getActivity().findViewById(R.id.etForKeyboardHide);
        et.requestFocus();
        InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the soft keyboard
        imm1.hideSoftInputFromWindow(et.getWindowToken(), 0);

    }




}
