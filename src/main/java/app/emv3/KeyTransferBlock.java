package app.emv3;

/**
 * Waits for the application the cardholder selects (its AID), which EmvTransaction.setPdol hands in.
 */
public class KeyTransferBlock {
    public final Object lock = new Object();
    public volatile byte[] selection;

    public void submitSelection(byte[] selection) {
        synchronized (lock) {
            this.selection = selection;
            lock.notify();
        }
    }
}
