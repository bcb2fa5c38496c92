/*
 * Binder interface to the printer service. It covers overall status, per-printer state and info
 * queries, a sub-service lookup keyed by printer number and a caller token, and listener
 * registration.
 */
package printer.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;

public interface PosPrinterService extends IInterface {
    PosPrintStateInfo getPrintState(int printer_no) throws RemoteException;

    /**
     * Fills the passed PosPrinterInfo rather than returning one.
     */
    void getPrinterInfo(int printer_no, PosPrinterInfo posPrinterInfo) throws RemoteException;

    int getStatus() throws RemoteException;

    PosPrinterClient getSubService(int printer_no, IBinder token) throws RemoteException;

    void setListener(PosPrinterClient posPrinterClient, IBinder token) throws RemoteException;
}
