package com.xiaomi.mimobile.business.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread handler, made once at start-up.
 */
public class ThreadPool {

    private static Handler sUiHandler;

    /**
     * Called once from the application's onCreate.
     */
    public static synchronized void startup() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Runs r on the main thread: at once when already there, else posted.
     */
    public static void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        startup();
        sUiHandler.post(r);
    }
}
