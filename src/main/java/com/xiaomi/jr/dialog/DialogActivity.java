package com.xiaomi.jr.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.jr.common.lifecycle.IPopupTransparentBgDialog;
import com.xiaomi.jr.common.lifecycle.LifecycledObjects;

import java.lang.ref.WeakReference;

/**
 * Hosts a queued dialog whose own screen is gone: DialogManager binds the dialog's info under its
 * id; this screen shows it and is finished when the dialog is destroyed.
 */
public class DialogActivity extends FragmentActivity implements IPopupTransparentBgDialog {
    public static final String KEY_DIALOG_INFO_ID = "dialog_info_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object info = LifecycledObjects.get(getIntent().getIntExtra(KEY_DIALOG_INFO_ID, 0));
        if (!(info instanceof DialogManager.DialogInfo) || ((DialogManager.DialogInfo) info).dialog == null) {
            finish();
            return;
        }
        DialogManager.DialogInfo dialogInfo = (DialogManager.DialogInfo) info;
        dialogInfo.contextRef = new WeakReference<>(this);
        DialogManager.showDialogAllowingStateLoss(dialogInfo);
    }
}
