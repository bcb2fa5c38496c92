/*
 * Single-method callback that PermissionDialog runs after its confirm or cancel button has
 * dismissed it.
 */
package com.xiaomi.mimobile.business.ui.dialog;

public interface OnConfirmClickListener {
    void onClick();
}
