package com.belvolor;

import android.view.View;

class BaiduDisableClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduDisableClickListener(frag_settings_sub_backup accountListFragment) {
        this.owner = accountListFragment;
    }

    public void onClick(View v) {
        this.owner.setbaidu(false);
    }
}
