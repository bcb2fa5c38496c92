/*
 * Writes Android log entries at info, warning or error level, controlled by the static enabled
 * flag. Message methods go through log, and exception methods go through logStackTrace. Both
 * choose the Android log tag from the fragment's simple class name when a fragment is given, and
 * from the sender's full class name otherwise. buildMessage turns each message into two lines: a
 * header holding the static tag, the level word and the current time, then the message in
 * brackets. Methods without a fragment parameter pass null for it.
 */
package app.pboc.log;

import util.PosSecurityManager;

import android.app.Fragment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SdkLogger {
	/**
	 * This text appears in every header line built by buildMessage. The Android log tag is chosen
	 * separately in log and logStackTrace.
	 */
	public static String tag = "samplepos";
	/**
	 * When false, log and logStackTrace return at once, so every public method writes nothing.
	 */
	public static boolean enabled = true;

	/**
	 * Level 1 maps to "info", 3 to "error", and any other value to "warning". For example, level 3
	 * gives a header shaped like "[ samplepos ] [ error ] [ yyyy-MM-dd HH:mm:ss ]", followed by "[
	 * message ]".
	 */
	public static List buildMessage(String message, int log_level, String className) {
		List infos = new ArrayList < String > ();
		String level = "";
		switch (log_level) {
			case 1:
				level = "info";
				break;
			case 3:
				level = "error";
				break;
			case 2:
			default:
				level = "warning";
				break;
		}
		StringBuffer head = new StringBuffer();
			   head.append("[ " + tag + " ] ");
			   head.append("[ " + level + " ] ");
			   // A new SimpleDateFormat is created on each call, so no formatter instance is
			   // shared between calls.
			   head.append("[ " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()) + " ]");
		infos.add(head.toString());
		infos.add("[ " + message + " ]");
		return infos;
	}

	public static void logExceptionWithFragment(Class sender, Fragment fragment, Exception e) {
		logStackTrace(sender, fragment, e);
	}

	public static void logInfoWithFragment(Class sender, Fragment fragment, String message) {
		log(sender, fragment, message, 1);
	}

	public static void log(Class sender, Fragment fragment, String message, int level) {
		if (!enabled) {
			return;
		}
		// This local variable hides the static tag field. The local names the Android log tag,
		// while the static field goes into the header text.
		String tag = "";
		if (fragment != null) {
			tag = fragment.getClass().getSimpleName();
		}
		else {
			tag = sender.getName();
		}
		// When PosSecurityManager.isEmpty reports the message as empty, the message is replaced
		// and the level drops to warning. For example, logError with an empty message writes a
		// warning entry.
		if (PosSecurityManager.isEmpty(message)) {
			message = "warning: log is empty.";
			level = 2;
		}
		List < String > debugs = buildMessage(message, level, tag);

		// levels up to 1 log as info, 3 and above as error, the rest as warning
		if (level <= 1) {
			for (String debug: debugs) {
				Log.i(tag, debug);
			}
		}
		else if (level >= 3) {
			for (String debug: debugs) {
				Log.e(tag, debug);
			}
		}
		else {
			for (String debug: debugs) {
				Log.w(tag, debug);
			}
		}
	}

	public static void logException(Class sender, Exception e) {
		logExceptionWithFragment(sender, null, e);
	}

	public static void logError(Class sender, String message) {
		logErrorWithFragment(sender, null, message);
	}

	public static void logStackTrace(Class sender, Fragment fragment, Exception e) {
		if (!enabled) {
			return;
		}
		String tag = "";
		if (fragment != null) {
			tag = fragment.getClass().getSimpleName();
		}
		else {
			tag = sender.getName();
		}
		// A null exception writes a warning pair instead of a stack trace.
		if (e == null) {
				for (String debug: (List < String >) buildMessage("warning: exception is empty.", 2, tag)) {
					Log.w(tag, debug);
				}
		}
		else {
			// The message goes through logError, which passes no fragment, so this line is always
			// tagged with the sender's class name, even when a fragment was given.
			logError(sender, e.getMessage());
			StackTraceElement[] elements = e.getStackTrace();
			StringBuffer buffer = new StringBuffer();
			// The frames are joined one per line and written as a single error entry under the tag
			// chosen above.
			for (StackTraceElement element: elements) {
				buffer.append(element.toString() + "\n");
			}
			Log.e(tag, buffer.toString());
		}
	}

	public static void logErrorWithFragment(Class sender, Fragment fragment, String message) {
		log(sender, fragment, message, 3);
	}

	public static void logInfo(Class sender, String message) {
		logInfoWithFragment(sender, null, message);
	}
}
