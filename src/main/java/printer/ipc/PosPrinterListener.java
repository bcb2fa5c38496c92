/*
 * Callbacks that the printer side invokes on a registered listener, reporting errors, status
 * changes and print progress as plain ints.
 */
package printer.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PosPrinterListener extends IInterface {
    void onPrintProgress(int doneTasks, int totalTasks, int nfault, int nlevel) throws RemoteException;

    void onPrinterError(int err_code, int nexch) throws RemoteException;

    void onPrinterStatus(int status, int ninfo) throws RemoteException;
}
