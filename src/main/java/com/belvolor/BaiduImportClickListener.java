/*
 * Click handler for the Baidu import button: it calls setbaidu with false, while export passes
 * true.
 */
package com.belvolor;

import android.view.View;

class BaiduImportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduImportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.setbaidu(false);
    }
}
