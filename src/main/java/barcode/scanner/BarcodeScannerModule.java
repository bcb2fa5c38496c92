/*
 * Exposes one barcode scanner through the ScannerModule interface. It reports the common
 * barcode-scanner module type and always claims to be available. It hands out a DefaultScanner
 * only for the name DEFAULT_SCANNER.
 */
package barcode.scanner;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import com.newland.mtype.ModuleType;

import scanning.ScannerApi;
import scanning.ScannerModule;

public class BarcodeScannerModule extends EmvExecutorBase implements ScannerModule {

    public BarcodeScannerModule(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BARCODESCANNER;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ScannerApi getDefault() {
        return this.getScanner("DEFAULT_SCANNER");
    }

    @Override
    public ScannerApi getScanner(String scannerName) {
        // Each matching call builds a new DefaultScanner, so separate callers get instances that
        // share no session state. Any other name yields null.
        if ("DEFAULT_SCANNER".equals(scannerName)) {
            return new DefaultScanner();
        }
        return null;
    }
}
