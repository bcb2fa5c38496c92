package result;

/**
 * The outcome of a card read: status (SUCCESS, FAILED, or "-2" when no card answered), the flag the
 * read set, and the data read.
 */
public class ReadStatus {
    public static final String SUCCESS = "0";
    public static final String FAILED = "-1";

    public String status;
    public String flag;
    public String data;
}
