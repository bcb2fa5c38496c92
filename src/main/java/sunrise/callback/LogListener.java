/*
 * Listener for log messages at two levels, info and warning.
 */
package sunrise.callback;

public interface LogListener {
    void onInfo(String message);

    void onWarning(String message);
}
