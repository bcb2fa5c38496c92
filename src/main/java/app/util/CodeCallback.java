package app.util;

/**
 * Receives the code int of a controller reply, before its data.
 */
public interface CodeCallback {
    void onCode(int code);
}
