package printer.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Printer event callbacks. The proxy delivers them one-way, without waiting for them to finish.
 */
public interface PosPrinterListener extends IInterface {
    void onPrintProgress(int i, int i2, int i3, int i4) throws RemoteException;

    void onPrinterError(int i, int i2) throws RemoteException;

    void onPrinterStatus(int i, int i2) throws RemoteException;
}
