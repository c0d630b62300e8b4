/*
 * Dialog button handler that asks the backup fragment to stop the running Baidu download,
 * whichever button index arrives.
 */
package com.belvolor;

import android.content.DialogInterface;

class BaiduDownloadCancelClickListener implements DialogInterface.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduDownloadCancelClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.stopDownloadFile_Baidu();
    }
}
