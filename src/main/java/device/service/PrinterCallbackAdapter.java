/*
 * Forwards every result the printer service reports to the owner's sendResult, so it reaches the
 * owner's callback on the main thread.
 */
package device.service;

import android.os.RemoteException;

import printer.PrinterCallbackStub;

public class PrinterCallbackAdapter extends PrinterCallbackStub {
    public final PrinterBase owner;

    public PrinterCallbackAdapter(PrinterBase gateway) {
        super();
        this.owner = gateway;
    }

    @Override
    public void onResult(int code, String result) throws RemoteException {
        owner.sendResult(code, result);
    }
}
