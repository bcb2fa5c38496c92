package nfc.printer;

/**
 * What NewlandCardReader.dispatchCallback tells the caller that set it.
 */
public interface CardCallback {
    void onCallback();
}
