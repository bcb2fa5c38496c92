/*
 * Queues reader log lines. When logging is enabled and external storage is mounted, each message
 * is stamped with the time of day and the device model and queued together with the current log
 * directory. All state is static and shared by every caller: the directory set through
 * setLogDirectory, a four-slot field array reused for each entry, and the enabled flag.
 */
package bluetooth.reader;

import android.os.Environment;

import app.reader.log.LogEntry;
import app.reader.log.LogQueue;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BtLog {
    /**
     * The same array is refilled on every log call and passed to each new entry, in the order
     * directory, model, time, message.
     */
    public static String[] logFields = new String[4];
    public static LogQueue logQueue = new LogQueue();
    public static String logDirectory = null;
    public static String logTag;
    public static boolean loggingEnabled = false;
    public static String getExternalDir() {
        String stage = Environment.getExternalStorageState();
        // Returns null when storage is not mounted, and log() then drops the message.
        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /** The folder the reader's logs go under: external storage when mounted. */
    public static String getRootPath() {
        String dir = getExternalDir();
        // Falls back to the JVM temp directory when external storage is unavailable.
        return dir != null ? dir : System.getProperty("java.io.tmpdir");
    }

    public static void setLogDirectory(String dir){
        BtLog.logDirectory = dir;
        LogQueue.flush();
    }

    public static void log(String message) {
        try {
            if (loggingEnabled && getExternalDir() != null) {
                Date date = new Date(System.currentTimeMillis());
                // "HH" is a 24-hour clock, so 13:05 is written as 13:05:00.000.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
                String timeString = format.format(date);
                String model = android.os.Build.MODEL;
                logFields[0] = logDirectory;
                logFields[1] = model;
                logFields[2] = timeString;
                logFields[3] = message;
                logQueue.add(new LogEntry("btreader_log", logFields));
            }
        }catch (Exception e){
            // Formatting or queuing failures are printed and swallowed, so a logging problem does
            // not propagate to the caller.
            e.printStackTrace();
        }
    }

}
