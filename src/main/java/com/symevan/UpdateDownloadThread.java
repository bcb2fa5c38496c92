package com.symevan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.VersionUpdater;

import java.io.File;

/** Downloads the remote APK named by the version JSON while the dialog shows the progress, then installs it. */
public final class UpdateDownloadThread extends Thread {
    public final ProgressDialog dialog;
    public final Context context;

    public UpdateDownloadThread(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        File apk = ApkDownloadThread.download(context, VersionUpdater.getRemoteApkUrl(), VersionUpdater.getRemoteApkFile(), dialog, main);
        main.post(() -> {
            dialog.dismiss();
            VersionUpdater.installApk(context, apk);
        });
    }
}
