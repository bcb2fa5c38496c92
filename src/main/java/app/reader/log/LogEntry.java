package app.reader.log;

/**
 * One line of the reader log: the log's name and its fields (folder, phone model, time, message).
 */
public class LogEntry {
    public final String name;
    public final String[] fields;

    public LogEntry(String name, String[] fields) {
        this.name = name;
        this.fields = fields.clone();
    }

    public String line() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < fields.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(fields[i]);
        }
        return sb.toString();
    }
}
