package printer.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;

/**
 * Calls may throw RemoteException when made across processes. getPrinterInfo reports through the
 * object it is given.
 */
public interface PosPrinterService extends IInterface {
    PosPrintStateInfo getPrintState(int i) throws RemoteException;

    void getPrinterInfo(int i, PosPrinterInfo posPrinterInfo) throws RemoteException;

    int getStatus() throws RemoteException;

    PosPrinterClient getSubService(int i, IBinder iBinder) throws RemoteException;

    void setListener(PosPrinterClient posPrinterClient, IBinder iBinder) throws RemoteException;
}
