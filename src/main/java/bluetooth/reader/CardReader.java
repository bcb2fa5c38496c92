package bluetooth.reader;

/**
 * Told of the reader's link state (0 none, 1 listen, 2 connecting, 3 connected, 7 sending) and of
 * a read's progress (10 open, 11 SAM, 12 auth, 14 read, 16 done). The five names the SDK calls
 * all report through {@link #onStateChanged}.
 */
public interface CardReader {
    void onStateChanged(int state);

    default void onProgress(int state) {
        onStateChanged(state);
    }

    default void setProgress(int state) {
        onStateChanged(state);
    }

    default void setState(int state) {
        onStateChanged(state);
    }

    default void notifyState(int state) {
        onStateChanged(state);
    }
}
