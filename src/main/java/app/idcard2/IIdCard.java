/*
 * Remote card-reader interface with open, close, and readCard taking a timeout and a listener for
 * the result.
 */
package app.idcard2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IIdCard extends IInterface {
    void readCard(int timeout, CardReadListener listener) throws RemoteException;

    void close() throws RemoteException;

    void open() throws RemoteException;
}
