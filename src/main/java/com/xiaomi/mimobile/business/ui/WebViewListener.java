package com.xiaomi.mimobile.business.ui;

import annotations.NonNull;

public interface WebViewListener {

    /**
     * Called with the received page title, which is never null.
     */
    void onReceivedTitle(@NonNull String title);

}
