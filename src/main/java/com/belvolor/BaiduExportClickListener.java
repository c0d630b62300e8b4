/*
 * Click handler for the Baidu export button: it calls setbaidu with true, while import passes
 * false.
 */
package com.belvolor;

import android.view.View;

class BaiduExportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduExportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.setbaidu(true);
    }
}
