package com.symevan;

import android.content.Context;
import android.content.DialogInterface;

import app.util.VersionUpdater;

/** "Update Now" of the update dialog: starts the download with its progress dialog. */
public final class UpdateNowListener implements DialogInterface.OnClickListener {
    public final Context context;

    public UpdateNowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VersionUpdater.downloadApkWithProgress(context);
    }
}
