package app.reader.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bluetooth.reader.BtLog;

/**
 * Collects reader log lines and appends them to
 * {@code <root>/examplecorp/btreader/logs/<name>-<yyyyMMdd>.txt}, the file ReaderLogger exports.
 */
public class LogQueue {
    private static final List<LogEntry> PENDING = new ArrayList<>();

    public void add(LogEntry entry) {
        synchronized (PENDING) {
            PENDING.add(entry);
        }
        flush();
    }

    /** Writes the waiting lines out. */
    public static void flush() {
        List<LogEntry> entries;
        synchronized (PENDING) {
            entries = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        if (entries.isEmpty()) {
            return;
        }
        File dir = new File(BtLog.getRootPath() + File.separator + "examplecorp" + File.separator + "btreader"
                + File.separator + "logs");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        for (LogEntry entry : entries) {
            try (FileWriter writer = new FileWriter(new File(dir, entry.name + "-" + day + ".txt"), true)) {
                writer.write(entry.line() + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
