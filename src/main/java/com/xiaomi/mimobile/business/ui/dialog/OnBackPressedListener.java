/*
 * Single-method, no-argument callback interface for reacting to a back press.
 */
package com.xiaomi.mimobile.business.ui.dialog;

public interface OnBackPressedListener {
    void onBackPressed();
}
