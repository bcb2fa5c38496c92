/*
 * Writes debug lines to android.util.Log under the fixed tag ContentValues, whatever tag is passed
 * in.
 */
package app.logging;

import android.util.Log;

public class ContentValuesLog {
    public static boolean verboseEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;

    @Deprecated
    public static void logDebug(String tag, String msg) {
        Log.d("ContentValues", msg);
    }
}
