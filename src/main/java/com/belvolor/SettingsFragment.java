/*
 * Settings screen that reuses one inflated layout across view re-creations, gives each settings
 * row a click listener once the activity exists, and shows the app version. onCreateView caches
 * the root view, and onActivityCreated then runs initViews, which finds views through getView()
 * and so depends on that order. onResume brings the activity's tab control to the front, moves
 * focus to a hidden edit field and closes the soft keyboard.
 */
package com.belvolor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.sPass.R;

public class SettingsFragment extends android.app.Fragment {

    RelativeLayout generalLayout;
    RelativeLayout spassLayout;
    RelativeLayout browserLayout;
    RelativeLayout accountListLayout;
    RelativeLayout exportLayout;

    Context context;
    SettingsListener listener;

    private ImageView revImage;
    private TextView revText;

    FloatingPanel accountPanel = null;

    private View rootView;

    String tag = this.getClass().getName();

    private void onSetup() {
    }

    public void BackToMain(View v) {
        onLeave();
    }

    public void initViews()
    {

        // Settings is initialised with the application context before any row listener is
        // attached, so no listener can fire first.
        Settings.init(getActivity().getApplicationContext());

        onSetup();

        generalLayout = (RelativeLayout) getView().findViewById(R.id.RelativeLayout_Gener);

        spassLayout = (RelativeLayout) getView().findViewById(R.id.rlsetup_Spass);

        browserLayout = (RelativeLayout) getView().findViewById(R.id.rlBROWSER_SETTING);

        accountListLayout = (RelativeLayout) getView().findViewById(R.id.rlsetup_ACCOUNTLIST_SETTING);

        exportLayout = (RelativeLayout) getView().findViewById(R.id.rlsetup_export_SETTING);

        // Each of the five rows gets its own listener object, and every one of them holds this
        // fragment.
        generalLayout.setOnClickListener(new GeneralRowClickListener(this));

        spassLayout.setOnClickListener(new SpassRowClickListener(this));

        browserLayout.setOnClickListener(new BrowserRowClickListener(this));

        accountListLayout.setOnClickListener(new AccountRowClickListener(this));

        exportLayout.setOnClickListener(new BackupRowClickListener(this));

        revImage = (ImageView) getView().findViewById(R.id.iV_REV);
        revText = (TextView) getView().findViewById(R.id.tvRev);
        revImage.setImageResource(R.drawable.slogin_pro);
        // This fallback text is shown when the package lookup fails with NameNotFoundException.
        String ver = "ver..";
        try {
            PackageInfo pi = null;
            pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            ver = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With versionName 1.2, the text reads the Version string resource followed by " :
        // Beta_1.2 ", trailing space included.
        revText.setText(String.format("%s : Beta_%s ", getString(R.string.Version), ver));
        revImage.setOnClickListener(new FinishActivityClickListener(this));
    }

    public void setOnSettingsListener(SettingsListener lis) {
        listener = lis;
    }

    public void onLeave(){

    }


    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        context = container.getContext();

        ViewGroup parent;
        // The layout is inflated only on the first call, and later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_settings, null);
        }


        // A reused view may still be attached to its old parent, and adding a child that already
        // has a parent throws IllegalStateException, so it is detached first.
        parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        onLeave();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((activity_main)getActivity()).tabViewCtrl.bringToFront();
        // Focus moves to this field so that its window token can be used below to hide the
        // keyboard.
        EditText etForKbHide = (EditText)getView().findViewById(R.id.etForKeyboardHide);
        etForKbHide.requestFocus();

        InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was shown.
        imm.hideSoftInputFromWindow(etForKbHide.getWindowToken(), 0);
        // accountPanel may still be null. The panel is hidden at once, and the runnable runs later from
        // the panel's message queue.
        if(accountPanel != null) {
            accountPanel.floatingView.setVisibility(View.INVISIBLE);
            accountPanel.floatingView.post(new HideViewRunnable(this));
        }
    }

}
