package com.miui.supportlite.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built by its Builder: title, icon, a body view made by a ViewCreator, up to
 * two buttons, placed at the given gravity (e.g. Gravity.BOTTOM for a bottom sheet).
 */
public class SupportDialog extends DialogFragment {
    /** makes the dialog's body view */
    public interface ViewCreator {
        View build(SupportDialog dialog);
    }

    private CharSequence mTitle;
    private int mTitleRes;
    private Drawable mIcon;
    private CharSequence mPositiveText;
    private int mPositiveRes;
    private DialogInterface.OnClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private int mNegativeRes;
    private DialogInterface.OnClickListener mNegativeListener;
    private boolean mCanceledOnTouchOutside = true;
    private int mGravity;
    private String mOrientation;
    private ViewCreator mViewCreator;
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (mTitleRes != 0) builder.setTitle(mTitleRes); else builder.setTitle(mTitle);
        builder.setIcon(mIcon);
        if (mPositiveRes != 0) builder.setPositiveButton(mPositiveRes, mPositiveListener);
        else if (mPositiveText != null) builder.setPositiveButton(mPositiveText, mPositiveListener);
        if (mNegativeRes != 0) builder.setNegativeButton(mNegativeRes, mNegativeListener);
        else if (mNegativeText != null) builder.setNegativeButton(mNegativeText, mNegativeListener);
        if (mViewCreator != null) {
            builder.setView(mViewCreator.build(this));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        if (mOnShowListener != null) {
            dialog.setOnShowListener(mOnShowListener);
        }
        Window window = dialog.getWindow();
        if (window != null && mGravity != 0) {
            window.setGravity(mGravity);
        }
        return dialog;
    }

    /** The dialog's buttons exist once it shows: a button with a listener leaves dismissing to it. */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (mPositiveListener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    v -> mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        }
        if (mNegativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                    v -> mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public String getOrientation() {
        return mOrientation;
    }

    public static class Builder {
        private final Context mContext;
        private final SupportDialog mDialog = new SupportDialog();
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) { mDialog.mTitle = title; return this; }
        public Builder setTitle(int titleRes) { mDialog.mTitleRes = titleRes; return this; }
        public Builder setIcon(Drawable icon) { mDialog.mIcon = icon; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.mPositiveText = text;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            mDialog.mPositiveRes = textRes;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.mNegativeText = text;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            mDialog.mNegativeRes = textRes;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }
        public Builder setCanceledOnTouchOutside(boolean cancel) { mDialog.mCanceledOnTouchOutside = cancel; return this; }
        public Builder setGravity(int gravity) { mDialog.mGravity = gravity; return this; }
        public Builder setOrientation(String orientation) { mDialog.mOrientation = orientation; return this; }
        public Builder setViewCreator(ViewCreator creator) { mDialog.mViewCreator = creator; return this; }
        public Builder setOnShowListener(DialogInterface.OnShowListener l) { mDialog.mOnShowListener = l; return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) { mDialog.mOnDismissListener = l; return this; }

        public SupportDialog create() {
            mDialog.setCancelable(mCancelable);
            return mDialog;
        }
    }
}
