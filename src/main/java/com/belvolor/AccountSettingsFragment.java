/*
 * Shows the login-timeout choices and a change-password entry, both backed by the static
 * AccountSettings. onCreateView keeps the container's context and inflates the layout;
 * onActivityCreated then calls bindViews, which finds the widgets, marks the current timeout and
 * attaches listeners that store a new timeout and call updateTimeoutIcons again. The
 * change-password row, shown only when a serial number is stored, opens a dialog whose three
 * fields are kept on the fragment so the confirm, cancel and Enter-key listeners can read them.
 * The close icon reports to the CloseListener given through setCloseListener.
 */
package com.belvolor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.sPass.R;

public class AccountSettingsFragment extends Fragment {

    /**
     * Set through setCloseListener; it must be set before the close icon is tapped, since
     * CloseClickListener calls it without a check.
     */
    CloseListener listener;
    private ImageView closeButton;
    String tag = this.getClass().getName();
    private ImageView timeoutOnIcon;
    private ImageView timeout30Icon;
    private ImageView timeout60Icon;
    private ImageView timeout90Icon;
    private ImageView timeoutOffIcon;
    RelativeLayout changePasswordLayout;
    TextView explainText;
    TextView changePasswordText;
    Context context;
    EditText oldSnEdit;
    EditText newSnEdit;
    EditText confirmSnEdit;
    private Button okButton;
    private Button cancelButton;
    private String savedValueA = "";
    private String savedValueB = "";

    /**
     * Lights exactly one of the five icons for the stored timeout and shows its explanation: 0
     * lights the every-time icon, 60 the icon named 30, 600 the one named 60, 3600 the one named
     * 90, and 99999 or 100000 the disable icon. Any other value matches no branch, so icons and
     * text stay as they were. It needs the context kept in onCreateView and the views found in
     * bindViews.
     */
    final void updateTimeoutIcons() {
        if (AccountSettings.timeoutValue == 0) {
            timeoutOnIcon.setImageResource(R.drawable.setting_saccount_login_everytimeon);
            timeout30Icon.setImageResource(R.drawable.setting_saccount_login_30soff);
            timeout60Icon.setImageResource(R.drawable.setting_saccount_login_60soff);
            timeout90Icon.setImageResource(R.drawable.setting_saccount_login_90soff);
            timeoutOffIcon.setImageResource(R.drawable.setting_saccount_login_disableoff);
            explainText.setText(this.context.getText(R.string.setting_login_timeout_explain));
        } else if (AccountSettings.timeoutValue == 60) {
            timeoutOnIcon.setImageResource(R.drawable.setting_saccount_login_everytimeof);
            timeout30Icon.setImageResource(R.drawable.setting_saccount_login_30son);
            timeout60Icon.setImageResource(R.drawable.setting_saccount_login_60soff);
            timeout90Icon.setImageResource(R.drawable.setting_saccount_login_90soff);
            timeoutOffIcon.setImageResource(R.drawable.setting_saccount_login_disableoff);
            explainText.setText(this.context.getText(R.string.setting_login_timeout_explain_30));
        } else if (AccountSettings.timeoutValue == 600) {
            timeoutOnIcon.setImageResource(R.drawable.setting_saccount_login_everytimeof);
            timeout30Icon.setImageResource(R.drawable.setting_saccount_login_30soff);
            timeout60Icon.setImageResource(R.drawable.setting_saccount_login_60son);
            timeout90Icon.setImageResource(R.drawable.setting_saccount_login_90soff);
            timeoutOffIcon.setImageResource(R.drawable.setting_saccount_login_disableoff);
            explainText.setText(this.context.getText(R.string.setting_login_timeout_explain_60));
        } else if (AccountSettings.timeoutValue == 3600) {
            timeoutOnIcon.setImageResource(R.drawable.setting_saccount_login_everytimeof);
            timeout30Icon.setImageResource(R.drawable.setting_saccount_login_30soff);
            timeout60Icon.setImageResource(R.drawable.setting_saccount_login_60soff);
            timeout90Icon.setImageResource(R.drawable.setting_saccount_login_90son);
            timeoutOffIcon.setImageResource(R.drawable.setting_saccount_login_disableoff);
            explainText.setText(this.context.getText(R.string.setting_login_timeout_explain_90));
        } else if (AccountSettings.timeoutValue == 99999 || AccountSettings.timeoutValue == 100000) {
            timeoutOnIcon.setImageResource(R.drawable.setting_saccount_login_everytimeof);
            timeout30Icon.setImageResource(R.drawable.setting_saccount_login_30soff);
            timeout60Icon.setImageResource(R.drawable.setting_saccount_login_60soff);
            timeout90Icon.setImageResource(R.drawable.setting_saccount_login_90soff);
            timeoutOffIcon.setImageResource(R.drawable.setting_saccount_login_disableon);
            explainText.setText(this.context.getText(R.string.setting_login_timeout_explain_noneed));
        }
    }

    /**
     * Must run after onCreateView, because getView() supplies every widget; the icons and
     * explainText are bound before updateTimeoutIcons uses them.
     */
    public void bindViews()
    {
        this.closeButton = ((ImageView)getView().findViewById(R.id.ivClose));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.timeoutOnIcon = ((ImageView)getView().findViewById(R.id.iv_LoginStatusTimeout_on));
        this.timeout30Icon = ((ImageView)getView().findViewById(R.id.iv_LoginStatusTimeout_30));
        this.timeout60Icon = ((ImageView)getView().findViewById(R.id.iv_LoginStatusTimeout_60));
        this.timeout90Icon = ((ImageView)getView().findViewById(R.id.iv_LoginStatusTimeout_90));
        this.timeoutOffIcon = ((ImageView)getView().findViewById(R.id.iv_LoginStatusTimeout_off));
        this.changePasswordLayout = ((RelativeLayout)getView().findViewById(R.id.rlChangePassWord));
        this.explainText = ((TextView)getView().findViewById(R.id.tvExplainAutoCc));
        this.changePasswordText = ((TextView)getView().findViewById(R.id.tvCgPassWord));
        updateTimeoutIcons();
        this.timeoutOnIcon.setOnClickListener(new EveryTimeOnClickListener(this));
        this.timeout30Icon.setOnClickListener(new Timeout30ClickListener(this));
        this.timeout60Icon.setOnClickListener(new Timeout60ClickListener(this));
        this.timeout90Icon.setOnClickListener(new Timeout90ClickListener(this));
        this.timeoutOffIcon.setOnClickListener(new TimeoutDisabledClickListener(this));
        this.changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));
        updateChangePasswordVisibility();
    }


    public void setCloseListener(CloseListener l)
    {
        this.listener = l;
    }

   /**
    * An empty stored serial number hides both the change-password row and its label; any other
    * value shows them.
    */
   public void updateChangePasswordVisibility() {
       if (AccountSettings.getSerialNumber().equals("")) {
           this.changePasswordLayout.setVisibility(View.GONE);
           this.changePasswordText.setVisibility(View.GONE);
       } else {
           this.changePasswordLayout.setVisibility(View.VISIBLE);
           this.changePasswordText.setVisibility(View.VISIBLE);
       }

   }
    /**
     * Each call builds a new dialog and replaces oldSnEdit, newSnEdit, confirmSnEdit and both
     * buttons, so the listeners always read the dialog opened last.
     */
    public void showChangePasswordDialog()
    {


        Context mContex = getActivity().getBaseContext();

        LayoutInflater inflater = (LayoutInflater)mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sn_account_dialog,null);

        this.oldSnEdit = ((EditText)layout.findViewById(R.id.editText_sn_old));
        this.oldSnEdit.setFocusable(true);
        this.newSnEdit = ((EditText)layout.findViewById(R.id.editText_sn_new));
        this.confirmSnEdit = ((EditText)layout.findViewById(R.id.editText_sn_confirm));


        this.okButton = ((Button)layout.findViewById(R.id.btnOk));
        this.cancelButton = ((Button)layout.findViewById(R.id.btnCancel));

        // The builder uses the context kept in onCreateView and the dialog_sn style, while the
        // layout above is inflated from the activity's base context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context, R.style.dialog_sn);
        alertDialog.setView(layout); // 連結Layout設定Layout

        final AlertDialog dialog = alertDialog.create(); // 取得alert

        // An empty BitmapDrawable replaces the window background, and setView with zero spacing
        // puts the layout flush against the window edges.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
        this.oldSnEdit.requestFocus();
        // The keyboard request waits 50 ms so that it runs after show() and requestFocus() above.
        this.oldSnEdit.postDelayed(new ShowKeyboardRunner(this),50);

         // All three listeners receive this dialog so that they can dismiss it.
         this.confirmSnEdit.setOnKeyListener(new EnterKeyChangePasswordListener(this,dialog));
         this.okButton.setOnClickListener(new ChangePasswordConfirmListener(this,dialog));
         this.cancelButton.setOnClickListener(new ChangePasswordCancelListener(this,dialog));

    }

    public AccountSettingsFragment()
    {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The container must be non-null, because its context is read here and later used by
        // updateTimeoutIcons and the dialog.
        this.context = container.getContext();
        View view = inflater.inflate(R.layout.frag_settings_sub_saccount, container, false);


        return view;
    }



    @Override
    public void onResume() {
         super.onResume();
    }
}
