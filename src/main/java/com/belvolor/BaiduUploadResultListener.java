/*
 * Ends a Baidu backup upload. On either result it deletes the local export file held in _fexport,
 * closes the progress dialog, and toasts BackUpEnd or BackUpFail.
 */
package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileInfoResult;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileUploadListener;
import com.syvimex.sPass.R;

import java.util.Date;

class BaiduUploadResultListener implements FileUploadListener {
    final frag_settings_sub_backup owner;

    BaiduUploadResultListener(frag_settings_sub_backup frag_settings_sub_backup) {
        this.owner = frag_settings_sub_backup;
    }

    public void onFailure(String source, int errCode, String errMsg) {
        // Deleted first, so the exported file does not stay on the device after a failed upload;
        // _fexport must already be set by the export step.
        this.owner._fexport.delete();
        this.owner.mDialog.dismiss();
        this.owner.showToast(this.owner._context.getString(R.string.BackUpFail));
    }

    public void onSuccess(String source, FileInfoResult response) {
        this.owner._fexport.delete();
        new StringBuilder().append(source).append(':').append(response.getPath()).append('\n').append("size: ").append(response.getSize()).append('\n').append("modified time: ").append(new Date(response.getModifyTime() * 1000L));
        this.owner.mDialog.dismiss();
        this.owner.showToast(this.owner._context.getString(R.string.BackUpEnd));
    }
}
