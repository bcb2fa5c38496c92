/*
 * Declares four outcome methods for PIN entry: result bytes, timeout, cancellation, or an error
 * code with message.
 */
package app.pinpad;

public interface PinCallback {

    void onResult(byte[] pinResult) ;

    void onTimeout() ;

    void onCancel() ;

    void onError(byte errorCode, String msg) ;
}
