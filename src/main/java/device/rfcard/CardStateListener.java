/*
 * Binder interface for the two card events the remote service reports; CardStateListenerStub
 * implements its receiving side.
 */
package device.rfcard;

import android.nfc.Tag;
import android.os.IInterface;
import android.os.RemoteException;

public interface CardStateListener extends IInterface {
    void onCardDetected(int slot, android.nfc.Tag tag) throws RemoteException;

    void onCardRemoved() throws RemoteException;
}
