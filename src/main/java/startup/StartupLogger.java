package startup;

import android.util.Log;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A class to perform logging for {@code startup}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {

    /**
     * Compile-time constant; when it is false, javac drops any branch that tests it.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "StartupLogger";

    /**
     * Logs an informational message.
     *
     * @param message The informational message.
     */
    public static void info(@NonNull String message) {
        // All messages share TAG, whatever class logs them.
        Log.i(TAG, message);
    }

    /**
     * Logs an error.
     *
     * @param message The error message.
     * @param t       The throwable.
     */
    public static void error(@NonNull String message, @Nullable Throwable t) {
        // t may be null, as its annotation allows; the message is still logged.
        Log.e(TAG, message, t);
    }

    /**
     * Logs a warning.
     *
     * @param message The warning message.
     */
    public static void warn(@NonNull String message) {
        Log.w(TAG, message);
    }
}
