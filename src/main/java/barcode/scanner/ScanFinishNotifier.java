/*
 * Runnable that calls the session listener's onFinish on its own thread, logging any exception it
 * throws instead of propagating it.
 */
package barcode.scanner;

public class ScanFinishNotifier implements Runnable
{
    public final ScanSession session;

    public ScanFinishNotifier(final ScanSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            ScanSession.getListener(this.session).onFinish();
        }
        catch (Exception ex) {
            DefaultScanner.getLogger(this.session.scanner).error("failed to do scanner finished!", ex);
        }
    }
}
