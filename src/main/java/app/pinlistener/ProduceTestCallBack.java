/*
 * Binder callback interface on which produceTest reports messages, failure or success; each method
 * may throw RemoteException.
 */
package app.pinlistener;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProduceTestCallBack
        extends IInterface {
    void onFailed(int code, String message) throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onSuccess() throws RemoteException;
}
