package com.symevan;

import android.util.Log;

/**
 * Writes a crash report to the log on its own thread.
 */
public final class CrashReporter extends Thread {
    public final CrashHandler handler;
    public final String report;

    public CrashReporter(CrashHandler handler, String report) {
        this.handler = handler;
        this.report = report;
    }

    @Override
    public void run() {
        Log.e("CrashHandler", report);
    }
}
