package app.device6;

/**
 * Callback that receives a single integer status value.
 */
public interface StatusListener {
    void onStatus(int status);
}
