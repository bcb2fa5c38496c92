package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.util.Log;

import com.xiaomi.log.MiLogan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The jr libraries' log: each line goes to Logcat and to the app's file log (MiLogan), and the
 * most recent lines are kept so that collect can write them out for an upload. Methods taking
 * trailing tags are the auto-tagged ones (MifiLogAspect puts the caller's class there).
 */
public class MifiLog {
    private static final String DEFAULT_TAG = "MifiLog";
    private static final int KEEP_CHARS = 512 * 1024;
    private static final StringBuilder sRecent = new StringBuilder();
    private static Context sContext;
    /** false keeps the lines out of Logcat; they are still written to the file log */
    public static boolean LOG_ENABLED = true;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void i(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void w(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg, null); }

    public static void d(String tag, String msg, Throwable t) { log(Log.DEBUG, tag, msg, t); }
    public static void i(String tag, String msg, Throwable t) { log(Log.INFO, tag, msg, t); }
    public static void w(String tag, String msg, Throwable t) { log(Log.WARN, tag, msg, t); }
    public static void e(String tag, String msg, Throwable t) { log(Log.ERROR, tag, msg, t); }

    public static void d(String msg, String... tags) { log(Log.DEBUG, tag(tags), msg, null); }
    public static void i(String msg, String... tags) { log(Log.INFO, tag(tags), msg, null); }
    public static void w(String msg, String... tags) { log(Log.WARN, tag(tags), msg, null); }
    public static void e(String msg, String... tags) { log(Log.ERROR, tag(tags), msg, null); }

    public static void d(String msg, Throwable t, String... tags) { log(Log.DEBUG, tag(tags), msg, t); }
    public static void w(String msg, Throwable t, String... tags) { log(Log.WARN, tag(tags), msg, t); }
    public static void e(String msg, Throwable t, String... tags) { log(Log.ERROR, tag(tags), msg, t); }

    private static String tag(String[] tags) {
        return tags != null && tags.length > 0 && tags[0] != null ? tags[0] : DEFAULT_TAG;
    }

    private static void log(int priority, String tag, String msg, Throwable t) {
        String text = t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t);
        if (LOG_ENABLED) {
            Log.println(priority, tag, text);
        }
        switch (priority) {
            case Log.ERROR: MiLogan.e(tag, text); break;
            case Log.WARN: MiLogan.w(tag, text); break;
            case Log.INFO: MiLogan.i(tag, text); break;
            default: MiLogan.d(tag, text); break;
        }
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - Log.VERBOSE))) + "/" + tag + ": " + text + "\n";
        synchronized (sRecent) {
            sRecent.append(line);
            if (sRecent.length() > KEEP_CHARS) {
                sRecent.delete(0, sRecent.length() - KEEP_CHARS);
            }
        }
    }

    /**
     * Writes the most recent lines, at most limit bytes, to app_log/app_log in the app's files
     * folder; false when there is nothing to write or no context.
     */
    public static boolean collect(Context context, int limit) {
        Context c = context != null ? context : sContext;
        if (c == null) {
            return false;
        }
        byte[] bytes;
        synchronized (sRecent) {
            bytes = sRecent.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (bytes.length == 0) {
            return false;
        }
        int from = Math.max(0, bytes.length - limit);
        File file = new File(FileUtils.getDataFilePath(c, "app_log/app_log"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes, from, bytes.length - from);
            return true;
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "collect failed", e);
            return false;
        }
    }
}
