/*
 * Receives start, integer progress, completion and failure notifications; none of its methods
 * declares a checked exception.
 */
package device.card;

public interface Callback2 {
    void onProgress(int progress);
    void onDone();
    void onError(Throwable t);
    void onStart();
}
