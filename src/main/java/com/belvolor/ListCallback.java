package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileInfoResult;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileListListener;

import java.util.Date;
import java.util.List;

/**
 * Shows the listed backup folder in the result view.
 */
class ListCallback implements FileListListener {
    final frag_settings_sub_backup owner;

    ListCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onSuccess(List<FileInfoResult> list) {
        StringBuilder sb = new StringBuilder();
        for (FileInfoResult info : list) {
            sb.append(info.getPath()).append('\n').append("size: ").append(info.getSize()).append('\n').append("modified time: ").append(new Date(info.getModifyTime() * 1000L)).append('\n');
        }
        this.owner.mResultTextView.setText(sb.toString());
    }

    public void onFailure(int errCode, String errMsg) {
        this.owner.mResultTextView.setText("errCode:" + errCode + ", errMsg:" + errMsg);
    }
}
