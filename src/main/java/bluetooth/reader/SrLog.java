/*
 * Thin wrapper over Android's Log that writes every message under the SRLog tag, folding a caller
 * tag into the text as "l:" tag " m:" message. Debug output, including traceTagged, is emitted
 * only while debugEnabled is set. The two-argument error, info and debug overloads delegate to
 * their Tagged forms.
 */
package bluetooth.reader;

import android.util.Log;

public class SrLog {
    /**
     * Static and false by default, so debug and trace lines are dropped until a caller turns it
     * on.
     */
    public static boolean debugEnabled = false;

    public static void error(String message)
    {
        Log.e("SRLog", message);
    }

    public static void errorTagged(String tag, String message)
    {
        Log.e("SRLog", "l:" + tag + " m:" + message);
    }

    public static void info(String message)
    {
        Log.i("SRLog", message);
    }

    public static void infoTagged(String tag, String message)
    {
        Log.i("SRLog", "l:" + tag + " m:" + message);
    }

    public static void debug(String message)
    {
        if (debugEnabled) {
            Log.d("SRLog", message);
        }
    }

    public static void debugTagged(String tag, String message) {
        if (debugEnabled) {
            Log.d("SRLog", "l:" + tag + " m:" + message);
        }
    }

    public static void error(String tag, String message) {
        errorTagged(tag, message);
    }

    public static void info(String tag, String message) {
        infoTagged(tag, message);
    }

    public static void debug(String tag, String message) {
        debugTagged(tag, message);
    }

    /** Step-by-step trace of the cached-data read; logged like debug output. */
    public static void traceTagged(String tag, String message) {
        debugTagged(tag, message);
    }
}
