package com.baidu.frontia.api;

import java.util.List;

/**
 * Stand-in for Baidu Frontia's personal storage listeners (the SDK is not served by any registry).
 */
public class FrontiaPersonalStorageListener {
    public interface FileProgressListener {
        /** amount: percent done */
        void onProgress(String source, long total, long amount);
    }

    public interface FileUploadListener {
        void onSuccess(String source, FileInfoResult result);

        void onFailure(String source, int errCode, String errMsg);
    }

    public interface FileTransferListener {
        void onSuccess(String source, String target);

        void onFailure(String source, int errCode, String errMsg);
    }

    public interface FileOperationListener {
        void onSuccess(String path);

        void onFailure(String path, int errCode, String errMsg);
    }

    public interface FileListListener {
        void onSuccess(List<FileInfoResult> list);

        void onFailure(int errCode, String errMsg);
    }

    public static class FileInfoResult {
        private final String path;
        private final long size;
        private final long modifyTime;

        FileInfoResult(String path, long size, long modifyTime) {
            this.path = path;
            this.size = size;
            this.modifyTime = modifyTime;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        /** seconds */
        public long getModifyTime() {
            return modifyTime;
        }
    }
}
