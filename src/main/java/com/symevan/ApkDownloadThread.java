package com.symevan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.util.VersionUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an APK for an app id into the app's own files and installs it on the caller's thread. */
public final class ApkDownloadThread extends Thread {
    public final Context context;
    public final String appId;
    public final String apkPath;
    public final Handler handler;

    public ApkDownloadThread(Context context, String appId, String apkPath, Handler handler) {
        this.context = context;
        this.appId = appId;
        this.apkPath = apkPath;
        this.handler = handler;
    }

    @Override
    public void run() {
        File apk = download(context, apkPath, appId + ".apk", null, handler);
        handler.post(() -> VersionUpdater.installApk(context, apk));
    }

    /** Copies url into name under the app's external files; progress goes to the dialog when one is given. Null on failure. */
    public static File download(Context context, String url, String name, ProgressDialog dialog, Handler main) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir != null ? dir : context.getFilesDir(), new File(name).getName());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(VersionUpdater.buildTimestampUrl(url)).openConnection();
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                if (dialog != null && total > 0) {
                    final int percent = (int) (done * 100L / total);
                    main.post(() -> dialog.setProgress(percent));
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            return file;
        } catch (Exception e) {
            Log.e("VersionUtils", "On download", e);
            return null;
        }
    }
}
