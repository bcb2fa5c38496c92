/*
 * A static logging facade over android.util.Log. Warn, error and wtf, each with and without a
 * throwable, forward to Log.w, Log.e and Log.wtf. Verbose, info, debug and println have empty
 * bodies, so those messages are not written anywhere. The level fields hold the Log priority
 * values: verbose 2, debug 3, info 4, warn 5, error 6 and assert 7.
 */
package app.flutter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FlutterLog {
    public static int levelDebug = 3;
    public static int levelAssert = 7;
    public static int levelDebugAlias = 3;
    public static int levelError = 6;
    public static int levelInfo = 4;
    public static int levelVerbose = 2;
    public static int levelWarn = 5;

    public static void verbose(@NonNull String tag, @NonNull String message) {
    }

    public static void verboseWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
    }

    public static void info(@NonNull String tag, @NonNull String message) {
    }

    public static void infoWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
    }

    public static void debugWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
    }

    /**
     * Calls Log.w directly, so the message is written whatever value the level fields hold.
     */
    public static void warn(@NonNull String tag, @NonNull String message) {
        Log.w(tag, message);
    }

    public static void warnWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void error(@NonNull String tag, @NonNull String message) {
        Log.e(tag, message);
    }

    public static void errorWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
        Log.e(tag, message, tr);
    }

    /**
     * Log.wtf reports a condition that should never happen, and depending on system settings the
     * platform may end the process.
     */
    public static void wtf(@NonNull String tag, @NonNull String message) {
        Log.wtf(tag, message);
    }

    public static void wtfWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable tr) {
        Log.wtf(tag, message, tr);
    }

    /**
     * The body is empty, so any priority, tag or message passed here is dropped.
     */
    public static void println(@NonNull int priority, @NonNull String tag, @NonNull String message) {
    }

    /**
     * Changes only levelDebug; levelDebugAlias keeps its value of 3.
     */
    public static void setDebugLevel(int level) {
        levelDebug = level;
    }

    @NonNull
    public static String getStackTraceString(@Nullable Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
