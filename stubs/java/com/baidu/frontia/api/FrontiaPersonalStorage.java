package com.baidu.frontia.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileInfoResult;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileListListener;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileOperationListener;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileProgressListener;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileTransferListener;
import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileUploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Baidu Frontia's personal cloud storage (the SDK is not served by any registry): the
 * netdisk is a folder on this machine, baidu/ under the setting CLOUD_DIR (SharedPreferences
 * "SETTING", default files/cloud). Transfers copy the bytes on their own thread; results and
 * progress (in percent) come on the main thread.
 */
public class FrontiaPersonalStorage {
    static final int ERR_NOT_FOUND = 1, ERR_EXISTS = 2, ERR_IO = 3, ERR_STOPPED = 4;
    private static final Set<String> stopped = new HashSet<String>();
    private final File root;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FrontiaPersonalStorage(Context context) {
        root = new File(context.getSharedPreferences("SETTING", 0).getString("CLOUD_DIR",
                new File(context.getFilesDir(), "cloud").getPath()), "baidu");
    }

    File remote(String path) {
        return new File(root, path);
    }

    public void makeDir(final String path, final FileOperationListener listener) {
        final File dir = remote(path);
        final boolean existed = dir.isDirectory();
        final boolean made = !existed && dir.mkdirs();
        handler.post(new Runnable() {
            public void run() {
                if (made) listener.onSuccess(path);
                else listener.onFailure(path, existed ? ERR_EXISTS : ERR_IO, existed ? "file already exists" : "cannot make " + path);
            }
        });
    }

    public void deleteFile(final String path, final FileOperationListener listener) {
        final boolean deleted = remote(path).delete();
        handler.post(new Runnable() {
            public void run() {
                if (deleted) listener.onSuccess(path);
                else listener.onFailure(path, ERR_NOT_FOUND, "file does not exist");
            }
        });
    }

    public void list(String path, String by, String order, final FileListListener listener) {
        final List<FileInfoResult> list = new ArrayList<FileInfoResult>();
        File[] files = remote(path).listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(new FileInfoResult(path + "/" + f.getName(), f.length(), f.lastModified() / 1000));
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onSuccess(list);
            }
        });
    }

    public void uploadFile(final String source, final String target, final FileProgressListener progress,
            final FileUploadListener listener) {
        new Thread(new Runnable() {
            public void run() {
                final File to = remote(target);
                final String error = copy(new File(source), to, source, target, progress);
                handler.post(new Runnable() {
                    public void run() {
                        if (error == null) listener.onSuccess(source, new FileInfoResult(target, to.length(), to.lastModified() / 1000));
                        else listener.onFailure(source, errCode(error), error);
                    }
                });
            }
        }).start();
    }

    public void downloadFile(final String source, final String target, final FileProgressListener progress,
            final FileTransferListener listener) {
        new Thread(new Runnable() {
            public void run() {
                final String error = copy(remote(source), new File(target), source, target, progress);
                handler.post(new Runnable() {
                    public void run() {
                        if (error == null) listener.onSuccess(source, target);
                        else listener.onFailure(source, errCode(error), error);
                    }
                });
            }
        }).start();
    }

    /** stops the running transfer from source to target */
    public void stopTransferring(String source, String target) {
        synchronized (stopped) {
            stopped.add(source + "\n" + target);
        }
    }

    static int errCode(String error) {
        return error.equals("stopped") ? ERR_STOPPED : error.startsWith("no such file") ? ERR_NOT_FOUND : ERR_IO;
    }

    /** copies the bytes, null when done, else the error */
    private String copy(File from, File to, final String source, String target, final FileProgressListener progress) {
        String key = source + "\n" + target;
        synchronized (stopped) {
            stopped.remove(key);
        }
        if (!from.isFile()) return "no such file: " + source;
        final long total = from.length();
        long done = 0;
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[1024];
                for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                    synchronized (stopped) {
                        if (stopped.remove(key)) return "stopped";
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long percent = done * 100 / total;
                    handler.post(new Runnable() {
                        public void run() {
                            progress.onProgress(source, total, percent);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            return e.toString();
        }
        return null;
    }
}
