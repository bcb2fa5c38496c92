/*
 * Binder interface through which a client registers a scan callback for a numbered channel.
 */
package scan.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IScanService extends IInterface {

    void registerCallback(int channel, IScanCallback scanCallback) throws RemoteException;
}
