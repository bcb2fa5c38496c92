/*
 * Callback contract through which a printer service reports readiness and state changes over
 * binder.
 */
package app.printer4;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterStateListener extends IInterface {

    void onReady() throws RemoteException;

    void onStateChanged(int state, String param) throws RemoteException;
}
