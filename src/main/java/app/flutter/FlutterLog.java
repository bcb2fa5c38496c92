package app.flutter;

import android.util.Log;

import app.annotations2.O_2;
import app.annotations2.Q_2;

public class FlutterLog {
    /**
     * Values match the android.util.Log priorities: VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6,
     * ASSERT 7.
     */
    public static int levelDebug = 3;
    public static int levelAssert = 7;
    public static int levelDebugAlias = 3;
    public static int levelError = 6;
    public static int levelInfo = 4;
    public static int levelVerbose = 2;
    public static int levelWarn = 5;

    /**
     * verbose, info, debug and println are empty. Only warn, error and wtf reach Log.
     */
    public static void verbose(@O_2 String tag, @O_2 String message) {
    }

    public static void verboseWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
    }

    public static void info(@O_2 String tag, @O_2 String message) {
    }

    public static void infoWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
    }

    public static void debug(@O_2 String tag, @O_2 String message) {
    }

    public static void debugWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
    }

    public static void warn(@O_2 String tag, @O_2 String message) {
        Log.w(tag, message);
    }

    public static void warnWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void error(@O_2 String tag, @O_2 String message) {
        Log.e(tag, message);
    }

    public static void errorWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
        Log.e(tag, message, tr);
    }

    public static void wtf(@O_2 String tag, @O_2 String message) {
        Log.wtf(tag, message);
    }

    public static void wtfWithThrowable(@O_2 String tag, @O_2 String message, @O_2 Throwable tr) {
        Log.wtf(tag, message, tr);
    }

    /**
     * Discards its input, whatever the priority.
     */
    public static void println(@O_2 int priority, @O_2 String tag, @O_2 String message) {
    }

    /**
     * Changes only levelDebug. No method in this class reads it, so logging is unaffected.
     */
    public static void setDebugLevel(int level) {
        levelDebug = level;
    }

    @O_2
    public static String getStackTraceString(@Q_2 Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
