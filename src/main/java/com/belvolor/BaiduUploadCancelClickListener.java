/*
 * Dialog button handler that tells the backup fragment to stop the running Baidu upload, whichever
 * button index arrives.
 */
package com.belvolor;

import android.content.DialogInterface;

class BaiduUploadCancelClickListener implements DialogInterface.OnClickListener {
    final frag_settings_sub_backup owner;

    BaiduUploadCancelClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.stopUploadFile_Baidu();
    }
}
