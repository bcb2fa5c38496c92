package printer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Client of one printer of "com.pos.service.printer": opens the printer's sub-service and hands
 * its events to the PrinterListener on this thread's looper (else the main looper).
 */
public class PosPrinterClient2 {
    public final IBinder token = new Binder();
    public final PosPrinterClient client;
    public CallbackHandler handler;
    public PrinterListener listener;

    public PosPrinterClient2(int printerNo) throws RemoteException {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new CallbackHandler(this, this, looper);
        this.client = PosPrinterStub.asInterface(ServiceManager.getService("com.pos.service.printer")).getSubService(printerNo, token);
        this.client.setListener(new HandlerCallback(this));
    }

    public static PrinterListener getListener(PosPrinterClient2 printer) {
        return printer.listener;
    }

    public static CallbackHandler getHandler(PosPrinterClient2 printer) {
        return printer.handler;
    }

    public void setPrinterListener(PrinterListener listener) {
        this.listener = listener;
    }
}
