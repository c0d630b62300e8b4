package com.belvolor;

import android.view.View;

class BaiduEnableClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduEnableClickListener(frag_settings_sub_backup accountListFragment) {
        this.owner = accountListFragment;
    }

    public void onClick(View v) {
        this.owner.setbaidu(true);
    }
}
