package bluetooth.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of the current read and of the server manager, kept for reports and log upload.
 */
public class AccountQuery {
    public static final List<String> entries = new ArrayList<>();
    public static String tag = "";

    public static synchronized void reset(String newTag) {
        tag = newTag;
        entries.clear();
    }

    public static synchronized void record(String message) {
        entries.add(message);
        SrLog.debugTagged("AccountQuery", message);
    }

    public static void report(String message) {
        record(message);
    }

    public static synchronized List<String> snapshot() {
        return new ArrayList<>(entries);
    }
}
