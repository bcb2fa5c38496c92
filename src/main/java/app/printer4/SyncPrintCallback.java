/*
 * Completion listener for PrinterService's blocking calls. Each notification stores a result code
 * in the service's status while holding the service's lock, then wakes the waiting thread. onReady
 * stores 0 and onStateChanged stores the state code.
 */
package app.printer4;

import android.os.RemoteException;

public class SyncPrintCallback extends StateListenerStub {
    public final PrinterService printerService;

    public SyncPrintCallback(PrinterService printerService) {
        this.printerService = printerService;
    }

    @Override
    public void onReady() throws RemoteException {
        synchronized(PrinterService.getLock(printerService)) {
            PrinterService.setStatus(printerService, (short)0);
            PrinterService.getLock(printerService).notify();
        }
    }

    @Override
    public void onStateChanged(int stateCode, String description) throws RemoteException {
        synchronized(PrinterService.getLock(printerService)) {
            // Narrowed to short, so codes outside its range wrap.
            PrinterService.setStatus(printerService, (short)stateCode);
            PrinterService.getLock(printerService).notify();
        }
    }
}
