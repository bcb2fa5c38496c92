/*
 * Appends formatted log lines to a pair of rotating files and bundles them into a zip on request.
 * log() does nothing unless Log.context and pathProvider are both set; otherwise it queues the
 * line for a single background thread, so queued writes run one at a time in order. writeLogLine
 * formats the line, and LogFileState.ensureOpen chooses between persist_log1.log and
 * persist_log2.log, switching once the current file exceeds 5 MB. createLogZip copies the
 * configured extra paths and both log files into a timestamped cache folder, zips that folder and
 * then deletes it.
 */
package com.xiaomi.milogsdk.log;

import android.content.Context;
import android.os.Process;
import android.os.Trace;

import androidx.annotation.Nullable;

import com.xiaomi.milogsdk.MiLogUploader;
import com.xiaomi.milogsdk.holder.FileCleaner;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PersistLogger {
    /**
     * Supplies the preferred log directory; getLogFile calls it on every lookup, and log() and
     * copyLogFiles do nothing while it is null.
     */
    public static PathProvider pathProvider;
    /**
     * One core and one maximum thread with an unbounded queue, so tasks run one at a time in
     * submit order; CallerRunsPolicy runs a task on the caller only when the executor rejects it,
     * as after shutdown.
     */
    public static final ThreadPoolExecutor persistExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
        public ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        {
            SecurityManager s = System.getSecurityManager();
            // Workers join the security manager's thread group when one is installed, otherwise
            // the group of the thread that initialises this class.
            group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        @Override
        public final Thread newThread(Runnable r) {
            Thread t = new Thread(group, () -> {
                // Lowers the worker thread to background priority before it runs r, the pool's
                // task loop.
                if (Process.getThreadPriority(0) != Process.THREAD_PRIORITY_BACKGROUND) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                }
                r.run();
            }, "P-LogPersist-" + threadNumber.getAndIncrement(), 0L);

            // A new Thread inherits daemon status from the thread that creates it, so this forces
            // every worker to be non-daemon.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            return t;
        }
    }, new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * Shared file state that writeLogLine reads and changes.
     */
    public static LogFileState logFile = new LogFileState();
    public static int pid = Process.myPid();

    public interface PathProvider {
        String getDirectory();
    }

    /**
     * Tracks which of the two files is active, the open append stream and channel, and a counter
     * that limits how often size checks run.
     */
    public static final class LogFileState {
        public File currentFile;
        public File backupFile;
        public int writeCount = 0;

        public FileChannel channel;
        public FileOutputStream stream;

        public final boolean ensureOpen() {
            // Once a file has been chosen, calls that raise the count to 1 through 99 return at
            // once without touching the disk; the call that reaches 100 resets it and repeats the
            // size check, so a rotation can be noticed up to 100 writes late.
            writeCount++;
            if (currentFile != null && writeCount < 100) {
                return true;
            }
            writeCount = 0;

            if (currentFile == null) {
                File file1 = getLogFile("1");
                File file2 = getLogFile("2");
                // Null when neither the configured directory nor the external files directory is
                // usable; the caller then skips this line.
                if (file1 == null || file2 == null) {
                    return false;
                }

                // Continue with the more recently written of the two files
                long lastModifiedTime1 = 0;
                long lastModifiedTime2 = 0;
                if (file1.exists()) {
                    lastModifiedTime1 = file1.lastModified();
                }
                if (file2.exists()) {
                    lastModifiedTime2 = file2.lastModified();
                }
                // Ties pick file 1; if neither file exists, both times are 0 and file 1 is chosen.
                if (lastModifiedTime1 >= lastModifiedTime2) {
                    currentFile = file1;
                    backupFile = file2;
                } else {
                    currentFile = file2;
                    backupFile = file1;
                }
            }

            // Rotate: once the current file passes 5 MB, clear the other one and switch to it
            if (currentFile.exists() && currentFile.length() > 5 * 1024 * 1024) {
                // Closing and nulling the channel makes the block below open a fresh stream on the
                // new current file.
                if (channel != null) {
                    closeQuietly(channel);
                    channel = null;
                    closeQuietly(stream);
                    stream = null;
                }

                // The emptied file becomes current and the full one is kept as history; for
                // example, once persist_log1 passes 5 MB, persist_log2 is deleted and the next
                // write recreates it.
                backupFile.delete();
                File file = currentFile;
                currentFile = backupFile;
                backupFile = file;
            }

            // Opens in append mode, so a restart continues the chosen file; an IOException returns
            // false and leaves channel null.
            if (channel == null) {
                try {
                    if (!currentFile.exists()) {
                        currentFile.createNewFile();
                    }

                    stream = new FileOutputStream(currentFile, true);
                    channel = stream.getChannel();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }

        /**
         * Returns persist_log<suffix>.log in the provider's directory when that directory can be
         * created and written, otherwise in the app's external files directory, or null if that is
         * unavailable. The writability probe always uses persist_log1.log, so it may create that
         * file even when suffix is 2.
         */
        public final File getLogFile(String suffix) {
            File dir;
            File file = new File(pathProvider.getDirectory());
            // Probe whether the configured directory is writable
            File testFile = new File(file.getPath() + "/persist_log1.log");
            boolean canWrite = false;
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!testFile.exists()) {
                    testFile.createNewFile();
                }
                canWrite = testFile.canWrite();
            } catch (IOException ignore) {
            }
            dir = canWrite ? file : null;
            File logDir = dir;

            if (logDir == null) {
                logDir = Log.context.getExternalFilesDir(null);
            }
            if (logDir == null) {
                return null;
            }

            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            String fileName = logDir.getPath() + "/persist_log" + suffix + ".log";
            return new File(fileName);
        }
    }

    /**
     * The timestamp is taken on the calling thread, so each line records when it was logged rather
     * than when the queued write ran.
     */
    public static void log(final String tag, final String msg, final Throwable tr, final int logLevel) {
        if (Log.context == null || pathProvider == null) {
            return;
        }

        final long timestamp = System.currentTimeMillis();
        persistExecutor.execute(() -> {
            writeLogLine(tag, msg, tr, logLevel, timestamp);
        });
    }

    /**
     * Copies whichever of the two log files exist into directory under their own names; with no
     * path provider, nothing is copied.
     */
    public static void copyLogFiles(File directory) {
        if (pathProvider == null) {
            return;
        }
        File logFile1 = logFile.getLogFile("1");
        File logFile2 = logFile.getLogFile("2");
        if (logFile1 != null && logFile1.exists()) {
            FileCleaner.INSTANCE.copyFile(logFile1, new File(directory, logFile1.getName()));
        }
        if (logFile2 != null && logFile2.exists()) {
            FileCleaner.INSTANCE.copyFile(logFile2, new File(directory, logFile2.getName()));
        }
    }

    /**
     * Builds one line as "MM-dd HH:mm:ss.SSS pid threadId level tag msg" and appends it to the
     * current file; when reached through log(), the thread id is the persist worker's, not the
     * caller's.
     */
    public static void writeLogLine(String tag, String msg, Throwable tr, int logLevel, long timestamp) {
        Trace.beginSection("getLogString");
        StringBuilder sb = new StringBuilder();
        long ts = timestamp;
        // Stays "--" if date formatting throws.
        String date = "--";
        try {
            date = new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date(ts));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sb.append(date);
        sb.append(" ");
        sb.append(pid);
        sb.append(" ");
        sb.append(Thread.currentThread().getId());
        sb.append(" ");
        // Levels 0 to 4 map to E, W, I, D and V; any other value leaves the level empty, which
        // puts two spaces between thread id and tag.
        switch (logLevel) {
            case 0:
                sb.append("E");
                break;
            case 1:
                sb.append("W");
                break;
            case 2:
                sb.append("I");
                break;
            case 3:
                sb.append("D");
                break;
            case 4:
                sb.append("V");
        }

        sb.append(" ");
        sb.append(tag);
        sb.append(" ");
        sb.append(msg);
        if (tr != null) {
            sb.append(" \n");
            // printStackTrace output itself starts with the throwable's toString line, so that
            // text appears twice in the entry.
            sb.append(tr.toString());
            StringWriter stringWriter = new StringWriter();
            tr.printStackTrace(new PrintWriter(stringWriter));
            sb.append(stringWriter.toString());
        }

        String line = sb.toString();
        Trace.endSection();

        Trace.beginSection("save log");

        FileLock lock = null;
        PrintWriter writer = null;
        try {
            if (logFile.ensureOpen()) {
                // Blocks until this process holds an exclusive lock on the file, then appends
                // through a separate auto-flushing FileWriter; the finally block closes the writer
                // and releases the lock.
                lock = logFile.channel.lock();
                writer = new PrintWriter(new FileWriter(logFile.currentFile, true), true);
                writer.println(line);
            }
        } catch (Exception e) {
            // Any failure, including a null channel left by an earlier failed open, drops all file
            // state, so the next ensureOpen chooses and reopens the files from scratch.
            e.printStackTrace();
            closeQuietly(logFile.channel);
            closeQuietly(logFile.stream);
            logFile.currentFile = null;
            logFile.backupFile = null;
            logFile.channel = null;
            logFile.stream = null;
        } finally {
            closeQuietly(writer);
            closeQuietly(lock);
        }

        Trace.endSection();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A separate overload is needed because FileLock is AutoCloseable but not Closeable; close
     * errors are ignored in both overloads.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns <millis>.zip in the cache directory, or null when there is no context, the staging
     * folder cannot be made, zipping fails or anything throws. The finally block deletes the
     * <millis> staging folder whatever the outcome, and the zip is left for the caller.
     */
    @Nullable
    public static File createLogZip() {
        File dir = null;
        try {
            Context context = MiLogUploader.INSTANCE.getContext();
            if (context == null) {
                return null;
            }
            String timeStamp = String.valueOf(System.currentTimeMillis());
            dir = new File(context.getCacheDir(), timeStamp);

            FileCleaner cleaner = FileCleaner.INSTANCE;
            if (!cleaner.ensureDir(dir)) {
                return null;
            }

            PersistLogger.addAdditionalLogs(dir);

            PersistLogger.copyLogFiles(dir);

            File zipFile = new File(context.getCacheDir(), timeStamp + ".zip");
            boolean zipResult = cleaner.zipFile(dir, zipFile.getAbsolutePath());
            if (!zipResult) {
                return null;
            }

            return zipFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (dir != null) {
                FileCleaner.deleteFile(dir);
            }
        }
    }

    /**
     * Copies each non-null configured path into dir under its last name segment, with directories
     * going through copyDir into a subfolder of that name and all other paths through copyFile; a
     * null list is skipped.
     */
    public static void addAdditionalLogs(File dir) {
        List<String> logs = MiLogUploader.INSTANCE.getAdditionalLogPaths();
        if (logs != null) {
            for (String logPath : logs) {
                if (logPath == null) {
                    continue;
                }
                File file = new File(logPath);
                if (file.isDirectory()) {
                    FileCleaner.INSTANCE.copyDir(logPath, dir.getAbsolutePath()+"/"+file.getName());
                } else {
                    FileCleaner.INSTANCE.copyFile(file, new File(dir, file.getName()));
                }
            }
        }
    }
}
