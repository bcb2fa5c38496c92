/*
 * Callback that delivers a single non-null string result from a web SSO task.
 */
package com.xiaomi.mimobile.business.ui;

import androidx.annotation.NonNull;

public
interface WebSsoTaskCallback {
    void onResult(@NonNull String result);
}
