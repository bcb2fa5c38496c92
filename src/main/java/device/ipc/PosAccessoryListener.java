/*
 * Declares the three callbacks that ListenerProxy sends across processes and ListenerStub
 * dispatches under codes 1, 2 and 3.
 */
package device.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PosAccessoryListener
        extends IInterface {

    void onDataReceived(byte[] byteArray)
            throws RemoteException;

    void onKeyEvent(int arg1, int arg2)
            throws RemoteException;

    void onStatusChanged(int arg1, int arg2)
            throws RemoteException;
}
