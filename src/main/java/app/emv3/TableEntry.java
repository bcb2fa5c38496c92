package app.emv3;

/**
 * One file of the kernel's file table: its name and content; busy while a reader or writer holds it.
 */
public class TableEntry {
    public final String name;
    public byte[] content = new byte[0];
    public volatile boolean busy;

    public TableEntry(String name) {
        this.name = name;
    }

    public static TableEntry create(String name) {
        return new TableEntry(name);
    }

    public boolean isBusy() {
        return busy;
    }

    /** Cuts or zero-extends the content to size; 0 when done, -1 for a negative size. */
    public synchronized int truncate(int size) {
        if (size < 0) {
            return -1;
        }
        content = java.util.Arrays.copyOf(content, size);
        return 0;
    }
}
