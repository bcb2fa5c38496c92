/*
 * Receives key progress, cancellation, failure and the final PIN block.
 */
package app.pinlistener;

public interface PinPadListener {
    void onCancel();

    void onFailed(int code, String message);

    void onProgress(int key);

    void onResult(byte[] pinblock);
}
