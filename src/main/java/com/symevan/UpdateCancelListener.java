package com.symevan;

import android.content.DialogInterface;

/** "Cancel" of the update dialog. */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
