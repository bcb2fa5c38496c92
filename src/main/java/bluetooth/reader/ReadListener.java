package bluetooth.reader;

/** Told of each attempt to reach a decoding server. */
public interface ReadListener {
    void onAttempt(String host, int port, int attempt);
}
