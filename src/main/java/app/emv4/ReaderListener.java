/*
 * Callbacks for reader errors, info codes and card detection, each carrying a request id.
 */
package app.emv4;

public interface ReaderListener {

    void onError(EmvCoreManager reader, int requestId, int errorCode);

    void onInfo(EmvCoreManager reader, int requestId, int infoCode);

    void onCardDetected(EmvCoreManager reader, int requestId);

}
