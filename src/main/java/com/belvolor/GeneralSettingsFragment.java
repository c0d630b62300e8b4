/*
 * Backs the general settings page. After inflation it binds a close icon, three mode icons of
 * which exactly one is checked, a language row, and an exit-connection toggle, taking their state
 * from static Settings values. Mode clicks write Settings.mode and call updateModeIcons. The
 * language row opens a single-choice dialog; a new pick goes to changeLanguage, which stages a
 * locale in fields that LanguageChangeCallback applies only when the user confirms. The close icon
 * calls the CloseListener set through setCloseListener.
 */
package com.belvolor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvimex.oWireLessKB.MessageDialog;
import com.syvimex.sPass.R;
import com.syvimex.widget.MyToggleButton.MyToggleButton;

import java.util.Locale;

public class GeneralSettingsFragment extends Fragment {
    Context context;

    private ImageView closeIcon;
    private ImageView sPassIcon;
    private ImageView browserIcon;
    private ImageView accountIcon;
    private RelativeLayout languageRow;
    MyToggleButton exitConToggle;
    CloseListener closeListener;
    String className = this.getClass().getName();

    /**
     * When true, opening the language dialog first toasts the current choice;
     * LanguageChoiceListener resets it to false on each pick.
     */
    boolean alreadySelectedNotice = false;
    /**
     * Kept so LanguageChoiceListener can dismiss the dialog after a different language is picked.
     */
    AlertDialog languageDialog;

    /**
     * These four fields are filled by changeLanguage and read by LanguageChangeCallback.onConfirm;
     * they stay null until changeLanguage has run.
     */
    Configuration configuration;
    DisplayMetrics displayMetrics;
    Resources resources;
    String languageCode;

    /**
     * Builds a new dialog on each call. The order of R.array.Language_array must match
     * getLanguageIndex and LanguageChoiceListener: 0 en_US, 1 zh_CN, 2 zh_TW, 3 ja_JP, 4 default.
     */
    final void showLanguageDialog() {
        String [] array;

        array = context.getResources().getStringArray(R.array.Language_array);


        if (alreadySelectedNotice)
            Toast.makeText(context, "<" + array[getLanguageIndex()] + "> " + context.getResources().getText(R.string.AlreadySelect) + "\n" + getString(R.string.ChangeLanguage_msg), Toast.LENGTH_LONG).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.change_language));

        // Preselects the stored language; an index of -1 leaves every item unchecked.
        builder.setSingleChoiceItems(array, getLanguageIndex(), new LanguageChoiceListener(this));



        languageDialog = builder.create();
        languageDialog.show();
    }

    /**
     * Maps Settings.mode to the icons: 0 checks sPass, 1 checks browser, and any other value, such
     * as 2, checks account. Exactly one icon is checked afterwards.
     */
    final void updateModeIcons() {
        if (Settings.mode == 0) {
            sPassIcon.setImageResource(R.drawable.setting_preference_checked);
            browserIcon.setImageResource(R.drawable.setting_preference_unchk);
            accountIcon.setImageResource(R.drawable.setting_preference_unchk);
        } else if (Settings.mode == 1) {
            sPassIcon.setImageResource(R.drawable.setting_preference_unchk);
            browserIcon.setImageResource(R.drawable.setting_preference_checked);
            accountIcon.setImageResource(R.drawable.setting_preference_unchk);
        } else {
            sPassIcon.setImageResource(R.drawable.setting_preference_unchk);
            browserIcon.setImageResource(R.drawable.setting_preference_unchk);
            accountIcon.setImageResource(R.drawable.setting_preference_checked);
        }
    }

    /**
     * Requires getView() to be non-null, so it is called from onActivityCreated. Every listener
     * created here gets this fragment as owner and reaches back into its fields.
     */
    public void bindViews() {
        closeIcon = getView().findViewById(R.id.ivClose);
        closeIcon.setOnClickListener(new GeneralCloseClickListener(this));

        sPassIcon = getView().findViewById(R.id.iv_sPass);
        browserIcon = getView().findViewById(R.id.iv_sBrowser);
        accountIcon = getView().findViewById(R.id.iv_sAccount);

        sPassIcon.setOnClickListener(new SPassModeClickListener(this));

        browserIcon.setOnClickListener(new BrowserModeClickListener(this));

        accountIcon.setOnClickListener(new AccountModeClickListener(this));

        // Draws the icons once for the stored mode; after this, only mode clicks refresh them.
        this.updateModeIcons();

        languageRow = getView().findViewById(R.id.rlCgLanguage);

        languageRow.setOnClickListener(new LanguageClickListener(this));

        exitConToggle = getView().findViewById(R.id.cbExitCon);
        // The toggle starts from Settings.exitConnection, but its row and title are hidden just
        // below.
        exitConToggle.setChecked(Settings.exitConnection);
        exitConToggle.setOnClickListener(new ExitConnectionToggleListener(this));
        RelativeLayout rlView = (RelativeLayout) getView().findViewById(R.id.RelativeLayout_exit_con);
        rlView.setVisibility(View.GONE);
        TextView tv = (TextView) getView().findViewById(R.id.tvTitleExitCon);
        tv.setVisibility(View.GONE);
    }

    /**
     * Stages a locale without applying it. The chosen locale is written into configuration now,
     * but only LanguageChangeCallback.onConfirm passes it to updateConfiguration and saves
     * languageCode. The message dialog shown at the end asks for that confirmation.
     */
    public void changeLanguage(Resources resources, String languageCode) {
        this.configuration = resources.getConfiguration();
        this.displayMetrics = resources.getDisplayMetrics();
        this.resources = resources;
        this.languageCode = languageCode;

        // For example, "zh_TW" stages Locale.TAIWAN, while "default" or any unlisted code falls
        // through to Locale.getDefault().
        if (languageCode.equals("ru_RU"))
            configuration.locale = new Locale("ru", "RU");
        else if (languageCode.equals("en_US"))
            configuration.locale = Locale.ENGLISH;
        else if (languageCode.equals("pt"))
            configuration.locale = new Locale("pt");
        else if (languageCode.equals("zh_CN"))
            configuration.locale = Locale.CHINA;
        else if (languageCode.equals("zh_TW"))
            configuration.locale = Locale.TAIWAN;
        else if (languageCode.equals("ja_JP"))
            configuration.locale = Locale.JAPAN;
        else {
            configuration.locale = Locale.getDefault();
        }

        new MessageDialog(context).showWithCallback(new LanguageChangeCallback(this), getString(R.string.Message), getString(R.string.ChangeLanguage), "");
    }

    public void setCloseListener(CloseListener closelistener) {
        this.closeListener = closelistener;
    }

    /**
     * Inverse of LanguageChoiceListener's mapping: en_US 0, zh_CN 1, zh_TW 2, ja_JP 3, default 4,
     * and -1 for any other stored code, such as ru_RU.
     */
    public int getLanguageIndex() {
        int index = -1;
        if (Settings.language.equals("en_US"))
            index = 0;
        else if (Settings.language.equals("zh_CN"))
            index = 1;
        else if (Settings.language.equals("zh_TW"))
            index = 2;
        else if (Settings.language.equals("ja_JP"))
            index = 3;
        else if (Settings.language.equals("default"))
            index = 4;

        return index;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The container must be non-null; its context is kept for the dialogs, toasts and
        // MessageDialog this fragment creates.
        context = container.getContext();

        return inflater.inflate(R.layout.frag_settings_sub_gen, container, false);
    }
}
