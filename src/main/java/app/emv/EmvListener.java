/*
 * Callbacks for the stages of a transaction, each given the shared EmvTransactionData except
 * onFailure; the six stage methods may throw any Exception, while onFailure and onFinished declare
 * none.
 */
package app.emv;

public interface EmvListener {

    void onTransactionStart(EmvProcessor module, EmvTransactionData data) throws Exception;

    void onDataReady(EmvTransactionData data) throws Exception;

    void onOnlineResult(boolean status, EmvTransactionData data) throws Exception;

    void onAmountInput(EmvProcessor module, EmvTransactionData data) throws Exception;

    void onCardRead(EmvProcessor module, EmvTransactionData data) throws Exception;

    void onPinRequest(EmvProcessor module, EmvTransactionData data) throws Exception;

    void onFailure(EmvProcessor processor, Exception error);

    void onFinished(EmvProcessor processor, EmvTransactionData data);
}
