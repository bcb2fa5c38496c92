/*
 * Queues formatted log lines in a list shared by every instance and writes them to the app's
 * external files directory on one background thread per instance. log stamps and queues an entry,
 * then schedules a drain. The first drain to run writes every queued entry, so later drains
 * usually find the list empty. Writing happens under an exclusive lock on a lock file so processes
 * do not interleave. The active file rolls over to a single backup once it reaches the size limit.
 */
package com.xiaomi.mimobile.business.util.log;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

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

/**
 * 文件日志记录器
 */
@SuppressWarnings("unused")
public class FileLogger implements LoggerInterface {

    /**
     * 1024 * 1024 = 1,048,576 bytes. It is checked only after a whole batch is written, so the
     * active file can pass it by the last batch before rolling.
     */
    private static final long FILE_MAX_SIZE = 1024 * 1024;  //1M
    @SuppressWarnings("FieldCanBeLocal")
    private static final String mTag = TAG;
    @SuppressWarnings("CanBeFinal")
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aaa");
    private static final String LOCK_FILE = "log.lock";
    /**
     * Active file that receives appends; OLD_FILE_NAME holds the single previous file after a
     * rollover.
     */
    private static final String NEW_FILE_NAME = "log1.txt";
    private static final String OLD_FILE_NAME = "log0.txt";
    @SuppressWarnings("CanBeFinal")
    private Context sAppContext;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Keeps the application context when one exists, so the logger does not hold on to a passed
     * Activity; otherwise it uses the given context as is.
     */
    public FileLogger(final Context context) {
        sAppContext = context;
        if (context.getApplicationContext() != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /**
     * Appended straight to the external files directory's path string, which is why it starts with
     * a slash.
     */
    private static String LOG_PATH = "/MiMobileLog";

    /**
     * Static, so a drain run by any instance also writes entries queued through other instances.
     * It is synchronized because callers and the executor thread both change it.
     */
    private static List<Pair<String, Throwable>> logs = Collections.synchronizedList(new ArrayList<Pair<String, Throwable>>());

    /**
     * Drains the shared queue into the active file while holding the cross-process lock, then
     * rolls the file over if it is large enough. Any failure is only logged.
     */
    private void writeLog2File() {
        RandomAccessFile randomAccessFile = null;
        FileLock fileLock = null;
        BufferedWriter bw = null;
        try{
            File path = new File(sAppContext.getExternalFilesDir(null) + LOG_PATH);
            if (!path.exists() || !path.isDirectory()) {
                // Returning here leaves every entry queued, so a later drain can still write it.
                if (!path.mkdirs()) {
                    Log.w(TAG, "Create mipushlog directory fail.");
                    return;
                }
            }

            // 对该文件加锁， 避免多进程同时进行写操作
            File lockFile = new File(path, LOCK_FILE);
            if (!lockFile.exists() || lockFile.isDirectory()) {
                lockFile.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(lockFile, "rw");
            // Blocks until any other process holding the lock releases it.
            fileLock = randomAccessFile.getChannel().lock();
            // 将内存中的日志写入到文件中
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(path, NEW_FILE_NAME), true)));
            // Removes from the head until empty, so entries added while this loop runs are written
            // in the same pass.
            while (!logs.isEmpty()) {
                Pair<String, Throwable> item = logs.remove(0);
                String message = item.first;
                if (item.second != null){
                    message = message + "\n" + Log.getStackTraceString(item.second);
                }
                bw.write(message + "\n");
            }
            // The writer must be flushed and closed before the length check, or buffered lines
            // would not be counted toward the size limit.
            bw.flush();
            bw.close();

            // 检查日志文件大小是否已经超标，超标则进行滚动替换
            File newLogFile = new File(path, NEW_FILE_NAME);
            // For example, once log1.txt reaches 1,048,576 bytes it replaces log0.txt. The next
            // drain then creates a fresh log1.txt through the appending stream.
            if (newLogFile.length() >= FILE_MAX_SIZE) {
                File oldLogFile = new File(path, OLD_FILE_NAME);
                if (oldLogFile.exists() && oldLogFile.isFile()) {
                    // 删除旧导日志
                    oldLogFile.delete();
                }
                // 将新日志文件重命名为旧日志文件
                newLogFile.renameTo(oldLogFile);
            }
        }catch (Exception e){
            Log.e(TAG, "", e);
        }finally {
            if (bw != null){
                try {
                    bw.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            // The lock is released only after the rename, so no other process can append while the
            // rollover happens.
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }

    /**
     * Returns the active file, or null when the directory cannot be created or log1.txt is absent,
     * for example right after a rollover and before the next write.
     */
    public File getLogPath(){
        File path = new File(sAppContext.getExternalFilesDir(null) + LOG_PATH);
        if (path.exists() && path.isDirectory() || path.mkdirs()) {
            File f = new File(path, NEW_FILE_NAME);
            if (!f.exists()) {
                return null;
            }
            return f;
        }
        return null;
    }

    @Override
    public final void log(String msg) {
        log(msg, null);
    }

    @Override
    public final void log(final String msg, final Throwable t) {
        String time;
        synchronized (dateFormatter) {
            time = dateFormatter.format(new Date());
        }
        // Each entry reads "time tag message " with a trailing space. The throwable is kept
        // separate and expanded to a stack trace only when written.
        logs.add(new Pair<>(String.format("%1$s %2$s %3$s ",
                time, mTag, msg), t));
        // One task is submitted per call. On the single-thread executor these tasks run in order,
        // and the first one drains everything queued before it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (logs.isEmpty()) {
                    // in case that this runnable is processed without waiting and many logs are added to the queue
                    // after the first runnable is processed, just skip other runnables
                    return;
                }

                try {
                    // 在发生故障的情况下，无法写入SDCard
                    if (!SDCardUtils.isSDCardUseful()) {
                        Log.w(TAG, "SDCard is unavailable.");
                        return;
                    }
                    writeLog2File();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        });
    }
}
