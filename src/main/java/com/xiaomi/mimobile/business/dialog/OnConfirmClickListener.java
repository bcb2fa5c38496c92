/*
 * No-argument callback dialogs run from their confirm or cancel buttons.
 */
package com.xiaomi.mimobile.business.dialog;

public interface OnConfirmClickListener {
    void onClick();
}
