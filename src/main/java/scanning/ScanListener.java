package scanning;

/**
 * Receives the codes a scan session reads (several may come in one call) and the end of the session.
 */
public interface ScanListener {
    void onScanned(String[] codes);

    void onFinish();
}
