/*
 * Holds only a private log tag constant for the router activity.
 */
package com.xiaomi.mimobile.business.ui;

import androidx.annotation.NonNull;

public final class RouterActivityKt {
    @NonNull
    private static final String TAG = "RouterActivityTAG";
}
