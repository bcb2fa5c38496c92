/*
 * Binder interface for card-read results; each method may throw RemoteException because calls can
 * cross process boundaries.
 */
package app.idcard2;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.idcard.IDCardInfo;

public interface CardReadListener extends IInterface {
    void onCardRead(IDCardInfo info) throws RemoteException;

    void onError(int code) throws RemoteException;

    void onCancel() throws RemoteException;
}
