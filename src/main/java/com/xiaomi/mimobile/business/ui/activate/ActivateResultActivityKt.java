/*
 * Holds only a private log-tag string constant, with no behavior.
 */
package com.xiaomi.mimobile.business.ui.activate;

import androidx.annotation.NonNull;

public final class ActivateResultActivityKt {
    @NonNull
    private static final String TAG = "MB-ActivateResultActivity";
}
