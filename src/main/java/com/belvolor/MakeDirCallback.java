package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener;

/**
 * The upload goes on whether the folder was made or was already there: the old backup is deleted,
 * then uploaded (BaiduUploadAfterDeleteListener).
 */
class MakeDirCallback implements FrontiaPersonalStorageListener.FileOperationListener {
    final frag_settings_sub_backup owner;

    MakeDirCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onFailure(String source, int errCode, String errMsg) {
        this.owner.deleteFile();
    }

    public void onSuccess(String info) {
        this.owner.deleteFile();
    }
}
