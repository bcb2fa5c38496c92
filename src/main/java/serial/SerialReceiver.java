/*
 * Binder callback interface through which received serial bytes are delivered.
 */
package serial;

import android.os.IInterface;
import android.os.RemoteException;

/** Serial receive interface. */
public interface SerialReceiver extends IInterface {

    void onReceive(byte[] rv) throws RemoteException;
}
