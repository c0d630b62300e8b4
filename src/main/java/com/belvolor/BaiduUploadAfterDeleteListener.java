/*
 * Continues a Baidu upload after the earlier delete step reports back. Success and failure both
 * call uploadFile_Baidu_do with the fragment's saved _strUploadpath, so a failed delete does not
 * stop the upload.
 */
package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener;

class BaiduUploadAfterDeleteListener implements FrontiaPersonalStorageListener.FileOperationListener {
    final frag_settings_sub_backup owner;

    BaiduUploadAfterDeleteListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onFailure(String source, int errCode, String errMsg) {
        this.owner.uploadFile_Baidu_do(this.owner._strUploadpath);
    }

    public void onSuccess(String info) {
        this.owner.uploadFile_Baidu_do(this.owner._strUploadpath);
    }
}
