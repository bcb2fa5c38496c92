package bluetooth.reader;

/** Says whether a read goes on to the given attempt (counted from 1). */
public interface RetryPolicy {
    boolean shouldRetry(int attempt);
}
