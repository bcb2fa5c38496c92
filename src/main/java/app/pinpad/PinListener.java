/*
 * Same four outcome methods as PinCallback, with identical signatures, in a separate interface.
 */
package app.pinpad;

public interface PinListener {
    void onResult(byte[] pinResult);

    void onTimeout();

    void onCancel();

    void onError(byte errorCode, String msg);
}
