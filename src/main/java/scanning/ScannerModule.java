package scanning;

/**
 * The terminal's scanner module: hands out its scanners by name.
 */
public interface ScannerModule {
    ScannerApi getDefault();

    ScannerApi getScanner(String scannerName);
}
