/*
 * Binder interface to an IC card service: three calls return an int, two return a BinderRet, the
 * two byte-array calls take the request bytes, and every call may throw RemoteException.
 */
package app.iccard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public interface ICCard extends IInterface {

    int state()
            throws RemoteException;

    BinderRet getInfo()
            throws RemoteException;

    int getStatus()
            throws RemoteException;

    BinderRet transmit(
                byte[] request
    )
            throws RemoteException;

    int sendCommand(
                byte[] request
    )
            throws RemoteException;

}
