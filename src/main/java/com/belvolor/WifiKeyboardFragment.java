/*
 * Shows a placeholder view that is inflated once and reused across view recreations, and drives
 * the main activity's keyboard fragment through the same lifecycle steps this fragment goes
 * through. The context taken from the container in onCreateView is later cast to that activity, so
 * onCreateView must run before the forwarded callbacks. On each resume the soft keyboard is also
 * dismissed.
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

public class WifiKeyboardFragment extends Fragment {
    String className = this.getClass().getName();
    Context context;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = container.getContext();

        // Only the first call inflates; a later call returns the view kept from before.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_wifikeyboard_empty, null);
        }
        // remove rootView from it's old parent if it has one
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * onStart, onResume, onPause and onStop each call super first, then forward to activity_main's keyboardFragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((activity_main)context).keyboardFragment.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        ((activity_main)context).keyboardFragment.onResume();

        // Looks the field up inside this fragment's own view, not the whole activity.
        EditText et = (EditText) getView().findViewById(R.id.etForKeyboardHide);
        et.requestFocus();
        InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the soft keyboard
        imm1.hideSoftInputFromWindow(et.getWindowToken(), 0);


    }

    @Override
    public void onPause() {
        super.onPause();
        ((activity_main)context).keyboardFragment.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        ((activity_main)context).keyboardFragment.onStop();
    }
    /**
     * Destruction is not forwarded to the keyboard fragment, unlike start, resume, pause and stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
