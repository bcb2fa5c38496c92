package startup;

import android.util.Log;

import androidx.annotation.RestrictTo;

import app.annotations2.O_2;
import app.annotations2.Q_2;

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
    public static void info(@O_2 String message) {
        // All messages share TAG, whatever class logs them.
        Log.i(TAG, message);
    }

    /**
     * Logs an error.
     *
     * @param message The error message.
     * @param t       The throwable.
     */
    public static void error(@O_2 String message, @Q_2 Throwable t) {
        // t may be null, as its annotation allows; the message is still logged.
        Log.e(TAG, message, t);
    }

    /**
     * Logs a warning.
     *
     * @param message The warning message.
     */
    public static void warn(@O_2 String message) {
        Log.w(TAG, message);
    }
}
