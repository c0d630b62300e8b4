/*
 * Frontia authorization handler for backup and restore. On success it first stores the returned
 * user as Frontia's current account. It then continues with uploadFile_Baidu when uploadMode is
 * true, or with downloadFile_checkPassWord otherwise. Failure and cancel make no call back into
 * the fragment.
 */
package com.belvolor;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorizationListener.AuthorizationListener;

class BaiduAuthorizeListener implements AuthorizationListener {
    final frag_settings_sub_backup owner;
    private final boolean uploadMode;

    BaiduAuthorizeListener(frag_settings_sub_backup owner, boolean uploadMode) {
        this.uploadMode = uploadMode;
        this.owner = owner;
    }

    public void onSuccess(FrontiaUser result) {
        // Stored before either branch runs, so the next step already has the new account set.
        Frontia.setCurrentAccount(result);
        if (this.uploadMode) {
            this.owner.uploadFile_Baidu();
        } else {
            this.owner.downloadFile_checkPassWord();
        }
    }

    public void onFailure(int errCode, String errMsg) {
        new StringBuilder().append("bindBaiduOAuth authorize onFailure\n");

    }

    public void onCancel() {
        new StringBuilder().append("bindBaiduOAuth authorize onCancel\n");

    }
}
