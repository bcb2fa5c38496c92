/*
 * Binder interface of three card callbacks, each keyed by a slot id; every method can throw
 * RemoteException when the listener lives in another process.
 */
package pos.card.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PosCardListener extends IInterface {
    void onCardStatusChanged(int slotId, int cardStatus) throws RemoteException;

    void onCardError(int slotId, int error) throws RemoteException;

    void onCardInserted(int slotId) throws RemoteException;

}
