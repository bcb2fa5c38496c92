/*
 * Listener that receives the page title a web view reports, always non-null.
 */
package com.xiaomi.mimobile.business.ui;

import androidx.annotation.NonNull;

public interface WebViewListener {

    void onReceivedTitle(@NonNull String title);

}
