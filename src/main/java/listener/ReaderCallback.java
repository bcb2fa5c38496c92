package listener;

/**
 * The auth-code service of the reader's companion app, as the bound binder gives it.
 */
public interface ReaderCallback {
    String DESCRIPTOR = "listener.ReaderCallback";

    String getAuthCode();
}
