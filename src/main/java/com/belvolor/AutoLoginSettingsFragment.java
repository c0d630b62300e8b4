/*
 * Shows the auto-login setting. The fragment inflates its layout, and once the activity exists it
 * binds a close icon and a toggle. The toggle starts from Settings.autoLogin, and
 * AutoLoginToggleListener writes changes back through Settings. The close icon reports to the
 * CloseListener given by setListener.
 */
package com.belvolor;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvimex.sPass.R;
import com.syvimex.widget.MyToggleButton.MyToggleButton;

public class AutoLoginSettingsFragment extends Fragment {
    Context context;
      private ImageView closeIcon;
        MyToggleButton autoLoginToggle;
        CloseListener listener;
        String text = "";

        String className = this.getClass().getName();

        /**
         * Needs getView() to be non-null, so it runs from onActivityCreated, after onCreateView
         * has returned the view. The toggle's starting state is read once here and is not
         * refreshed later.
         */
        public void bindViews() {
            closeIcon = (ImageView)getView().findViewById(R.id.ivClose);
            closeIcon.setOnClickListener(new AutoLoginCloseClickListener(this));

            autoLoginToggle = (MyToggleButton)getView().findViewById(R.id.cbAutoLogin);
            autoLoginToggle.setChecked(Settings.autoLogin);
            autoLoginToggle.setOnClickListener(new AutoLoginToggleListener(this));
        }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {



        // The container must be non-null here, so the fragment has to be placed inside a parent
        // view.
        context = container.getContext();

        return inflater.inflate(R.layout.frag_settings_sub_sbrowser, container, false);
    }


}
