/*
 * Forwards a tap to onFinish of the backup fragment's listener_frag_settings_sub_backupClose,
 * which must already be set.
 */
package com.belvolor;

import android.view.View;

class BackupCloseClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    BackupCloseClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener_frag_settings_sub_backupClose.onFinish();
    }
}
