/*
 * Static debug logger over Android's Log.d. Nothing is written while debug is false; log uses the
 * shared tag and logWithTag takes its own.
 */
package app.idcard3;

import android.util.Log;

public class Logger {

	public static boolean debug = true;
	public static String tag = "IDReader";

	public static void log(String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void logWithTag(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}
}
