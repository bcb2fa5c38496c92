/*
 * Callback BottomDialog runs on back when not finishing the activity.
 */
package com.xiaomi.mimobile.business.dialog;

public interface OnBackPressedListener {
    void onBackPressed();
}
