package pos.common;

import android.util.Log;

/**
 * Logging helpers that write to the radio log buffer through {@link Log}.
 */
public final class PosLog {

    /** Logs {@code msg} at DEBUG level. */
    public static int debug(String tag, String msg) {
        // Every writer here targets the radio buffer, so output shows with logcat -b radio, not in
        // the default main buffer.
        return Log.println_native(Log.LOG_ID_RADIO, Log.DEBUG, tag, msg);
    }

    /** Logs {@code msg} and the stack trace of {@code tr} at DEBUG level. */
    public static int debugWithThrowable(String tag, String msg, Throwable tr) {
        // Message and trace go out as one entry, separated by a newline.
        return Log.println_native(Log.LOG_ID_RADIO, Log.DEBUG, tag,
                msg + "\n" + Log.getStackTraceString(tr));
    }

    /** Logs {@code msg} at ERROR level. */
    public static int error(String tag, String msg) {
        // The return value is whatever the native writer reports, passed through unchanged.
        return Log.println_native(Log.LOG_ID_RADIO, Log.ERROR, tag, msg);
    }

    /** Logs {@code msg} and the stack trace of {@code tr} at ERROR level. */
    public static int errorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.ERROR, tag,
                msg + "\n" + Log.getStackTraceString(tr));
    }

    /** Logs {@code msg} at INFO level. */
    public static int info(String tag, String msg) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.INFO, tag, msg);
    }

    /** Logs {@code msg} and the stack trace of {@code tr} at INFO level. */
    public static int infoWithThrowable(String tag, String msg, Throwable tr) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.INFO, tag,
                msg + "\n" + Log.getStackTraceString(tr));
    }

    /** Same as {@link Log#isLoggable(String, int)}. */
    public static boolean isLoggable(String tag, int level) {
        // None of the writers here call this, so they log at every level unless the caller checks
        // first.
        return Log.isLoggable(tag, level);
    }

    /** Logs {@code msg} at the given priority. */
    public static int println(int priority, String tag, String msg) {
        // Priority is passed through unchecked; use the Log level constants.
        return Log.println_native(Log.LOG_ID_RADIO, priority, tag, msg);
    }

    /** Logs {@code msg} at VERBOSE level. */
    public static int verbose(String tag, String msg) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.VERBOSE, tag, msg);
    }

    /** Logs {@code msg} and the stack trace of {@code tr} at VERBOSE level. */
    public static int verboseWithThrowable(String tag, String msg, Throwable tr) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.VERBOSE, tag,
                msg + "\n" + Log.getStackTraceString(tr));
    }

    /** Logs {@code msg} at WARN level. */
    public static int warn(String tag, String msg) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.WARN, tag, msg);
    }

    /** Logs {@code msg} and the stack trace of {@code tr} at WARN level. */
    public static int warnWithThrowable(String tag, String msg, Throwable tr) {
        return Log.println_native(Log.LOG_ID_RADIO, Log.WARN, tag,
                msg + "\n" + Log.getStackTraceString(tr));
    }

    /** Logs the stack trace of {@code tr} at WARN level. */
    public static int warnThrowable(String tag, Throwable tr) {
        // Only the trace is logged, with no message line before it.
        return Log.println_native(Log.LOG_ID_RADIO, Log.WARN, tag,
                Log.getStackTraceString(tr));
    }
}
