/*
 * Receives the password collected for a Baidu restore and starts downloadFile_baidu with it, but
 * only when the first argument is true.
 */
package com.belvolor;

class BaiduDownloadPasswordCallback implements com.dropbox.PasswordCallback {
    final frag_settings_sub_backup owner;

    BaiduDownloadPasswordCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onPassword(boolean b, String password) {
        if (b) {
            this.owner.downloadFile_baidu(password);
        }
    }
}
