/*
 * Binder interface for delivering byte arrays to a callback registered with SonarService.
 */
package sonar;

import android.os.IInterface;
import android.os.RemoteException;

public interface SonarCallback extends IInterface {
    void onData(byte[] data) throws RemoteException;
}
