/*
 * Resumes a Baidu backup or restore once Frontia authorization succeeds. With uploadMode true it
 * continues with uploadFile_Baidu; otherwise it continues with downloadFile_checkPassWord. On
 * failure or cancel nothing further reaches the fragment, so the flow just stops.
 */
package com.belvolor;

import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorizationListener.AuthorizationListener;

class BaiduAuthorizationListener implements AuthorizationListener {
    final frag_settings_sub_backup owner;
    private final boolean uploadMode;

    BaiduAuthorizationListener(frag_settings_sub_backup owner, boolean uploadMode) {
        this.uploadMode = uploadMode;
        this.owner = owner;
    }

    public void onSuccess(FrontiaUser result) {
        if (this.uploadMode) {
            this.owner.uploadFile_Baidu();
        } else {
            this.owner.downloadFile_checkPassWord();
        }
    }

    public void onFailure(int errCode, String errMsg) {
        new StringBuilder().append("bindBaiduOAuth onFailure\n");

    }

    public void onCancel() {
        new StringBuilder().append("bindBaiduOAuth onCancel\n");

    }
}
