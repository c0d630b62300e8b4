package com.dropbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvimex.sPass.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Dropbox helper (the Dropbox client code is not served by any registry). The
 * "cloud" is a folder on this machine named by the setting CLOUD_DIR (SharedPreferences "SETTING",
 * default files/cloud); the backup is kept there as dropbox/sPass.bin, head first. The sign-in is
 * plain: startLink() starts it, finishLink() (on resume) finishes it as a local user.
 */
public class DropboxClient {
    private final Context context;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean authPending = false;

    public DropboxClient(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("SETTING", 0);
    }

    File cloudFile() {
        File dir = new File(prefs.getString("CLOUD_DIR", new File(context.getFilesDir(), "cloud").getPath()), "dropbox");
        dir.mkdirs();
        return new File(dir, "sPass.bin");
    }

    public boolean isLinked() {
        return prefs.getBoolean("DROPBOX_LINKED", false);
    }

    /** starts the link */
    public void startLink() {
        authPending = true;
    }

    /** finishes a started link, called on every resume */
    public void finishLink() {
        if (authPending) {
            authPending = false;
            prefs.edit().putBoolean("DROPBOX_LINKED", true).commit();
        }
    }

    /** uploads the backup file behind the head */
    public void upload(final String head, final File file) {
        new Thread(new Runnable() {
            public void run() {
                boolean ok = true;
                try {
                    OutputStream out = new FileOutputStream(cloudFile());
                    try {
                        out.write(head.getBytes("UTF-8"));
                        copy(new FileInputStream(file), out);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
                final int msg = ok ? R.string.BackUpEnd : R.string.BackUpFail;
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(msg), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /** downloads the backup (without its head) into the cache dir and hands it to the callback */
    public void download(final DownloadCallback callback, boolean showProgress) {
        new Thread(new Runnable() {
            public void run() {
                File target = new File(context.getCacheDir(), "sPass.bin");
                boolean ok = cloudFile().exists();
                try {
                    if (ok) {
                        InputStream in = new FileInputStream(cloudFile());
                        // the head ends with its "pw:" line
                        ByteArrayOutputStream line = new ByteArrayOutputStream();
                        for (int c = in.read(); c != -1; c = in.read()) {
                            if (c != '\n') {
                                line.write(c);
                            } else if (line.toString("UTF-8").startsWith("pw:")) {
                                break;
                            } else {
                                line.reset();
                            }
                        }
                        copy(in, new FileOutputStream(target));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
                final boolean result = ok;
                final File file = ok ? target : null;
                handler.post(new Runnable() {
                    public void run() {
                        callback.onDownloaded(result, file);
                    }
                });
            }
        }).start();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[4096];
            for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
