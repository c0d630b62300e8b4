/*
 * Copies Baidu upload progress into the fragment's progress dialog, using the transferred amount
 * cast to int; the total and source are ignored.
 */
package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener;

class BaiduUploadProgressListener implements FrontiaPersonalStorageListener.FileProgressListener {
    final frag_settings_sub_backup owner;

    BaiduUploadProgressListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onProgress(String source, long total, long amount) {
        this.owner.mDialog.setProgress((int) amount);
    }
}
