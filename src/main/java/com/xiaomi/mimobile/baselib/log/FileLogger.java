/*
 * Appends log lines to a file under the app's external files directory. Each line is encrypted
 * with the native AES helper and kept as plain text when encryption yields nothing. log formats
 * and enqueues each entry on a static list, then schedules a flush on the instance's single-thread
 * executor. writeLog2File holds an exclusive lock on log.lock while it drains the list into
 * log1.txt, and it rotates log1.txt to log0.txt once the file reaches FILE_MAX_SIZE. getLogPath
 * returns the current log1.txt.
 */
package com.xiaomi.mimobile.baselib.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.xiaomi.mimobile.baselib.util.EncryptionUtils;
import com.xiaomi.mimobile.business.util.SDCardUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger implements LoggerInterface {
    private static final String mTag = "XM-" + "MiMobile";
    private static String OLD_FILE_NAME = "log0.txt";
    private static String NEW_FILE_NAME = "log1.txt";
    private static String LOCK_FILE = "log.lock";
    private static String LOG_PATH = "/MiMobileLog";
    /**
     * 1024 * 1024 = 1,048,576 bytes. The size is checked after each flush, so log1.txt can pass it
     * by one flush's worth before it rotates.
     */
    private static final long FILE_MAX_SIZE = 1024 * 1024; //1M
    private Context sAppContext;
    private ExecutorService executor;
    /**
     * SimpleDateFormat is not thread-safe, so log formats the time while holding a lock on this
     * instance.
     */
    private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aaa");
    /**
     * The list is static, so entries from any FileLogger instance queue here and may be written by
     * whichever executor drains it first.
     */
    private static List<Pair<String, Throwable>> logs = Collections.synchronizedList(new ArrayList<Pair<String, Throwable>>());
    public FileLogger(Context context) {
        executor = Executors.newFixedThreadPool(1);
        sAppContext = context;
        // Keeps the application context when there is one, rather than the context passed in.
        if (context.getApplicationContext() != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    private void writeLog2File() {
        FileLock lock = null;
        RandomAccessFile raf = null;
        BufferedWriter writer = null;
        try {
            File logPath = new File(sAppContext.getExternalFilesDir(null) + LOG_PATH);
            if (!logPath.exists() || !logPath.isDirectory()) {
                if (!logPath.mkdirs()) {
                    Log.w(mTag, "Create mipushlog directory fail.");
                    return;
                }
            }

            File lockFile = new File(logPath, LOCK_FILE);
            if (!lockFile.exists() || lockFile.isDirectory()) {
                lockFile.createNewFile();
            }
            raf = new RandomAccessFile(lockFile, "rw");
            // Blocks until an exclusive lock on the whole lock file is granted; the finally block
            // releases it.
            lock = raf.getChannel().lock();

            // Opened in append mode, so a missing log1.txt is created, for example right after a
            // rotation.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(logPath, NEW_FILE_NAME), true)));
            // Drains entries oldest first, including any queued during the write. An entry with a
            // throwable gets its separately encrypted stack trace on the next line.
            while (!logs.isEmpty()) {
                Pair<String, Throwable> logPair = logs.remove(0);
                String msg = logPair.first;
                if (logPair.second != null) {
                    msg += "\n";
                    String enc = EncryptionUtils.encryptionByAesNative(Log.getStackTraceString(logPair.second), EncryptionUtils.getDefaultAesKeyNative());
                    if (TextUtils.isEmpty(enc)) {
                        enc = Log.getStackTraceString(logPair.second);
                    }
                    msg += enc;
                }
                writer.write(msg + "\n");
            }
            writer.flush();
            writer.close();
            File newFile = new File(logPath, NEW_FILE_NAME);
            // Once log1.txt holds 1,048,576 bytes or more, any existing log0.txt is deleted and
            // log1.txt is renamed to take its place. The next flush then starts a new log1.txt.
            if (newFile.length() >= FILE_MAX_SIZE) {
                File oldFile = new File(logPath, OLD_FILE_NAME);
                if (oldFile.exists() && oldFile.isFile()) {
                    oldFile.delete();
                }
                newFile.renameTo(oldFile);
            }
        } catch (Exception e) {
            Log.e(mTag, "", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(mTag, "", e);
                }
            }
            if (lock != null && lock.isValid()) {
                try {
                    lock.release();
                } catch (IOException e) {
                    Log.e(mTag, "", e);
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Log.e(mTag, "", e);
                }
            }
        }
    }

    /**
     * Returns log1.txt only if it exists. It returns null when the directory cannot be created,
     * and it never returns log0.txt.
     */
    public File getLogPath() {
        File logPath = new File(sAppContext.getExternalFilesDir(null) + LOG_PATH);
        if (!logPath.exists() || !logPath.isDirectory()) {
            if (!logPath.mkdirs()) {
                return null;
            }
        }
        File newFile = new File(logPath, NEW_FILE_NAME);
        if (!newFile.exists()) {
            return null;
        }
        return newFile;
    }

    public final void log(String msg) {
        log(msg, null);
    }

    public final void log(String msg, Throwable tr) {
        String time;
        synchronized (dateFormatter) {
            time = dateFormatter.format(new Date());
        }
        // The line is the time, TAG and message, each followed by a space, before encryption.
        String oriMsg = String.format("%1$s %2$s %3$s ", time, TAG, msg);
        String encStr = EncryptionUtils.encryptionByAesNative(oriMsg, EncryptionUtils.getDefaultAesKeyNative());
        if (TextUtils.isEmpty(encStr)) {
            encStr = oriMsg;
        }
        logs.add(new Pair<String, Throwable>(encStr, tr));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An earlier task may already have drained the entries this one was scheduled for.
                if (logs.isEmpty()) {
                    return;
                }
                try {
                    // When storage is unusable the write is skipped, but the entries stay queued.
                    if (!SDCardUtils.isSDCardUseful()) {
                        Log.w(mTag, "SDCard is unavailable.");
                        return;
                    }
                    writeLog2File();
                } catch (Exception e) {
                    Log.e(mTag, "", e);
                }
            }
        });
    }
}
