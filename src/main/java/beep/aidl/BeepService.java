package beep.aidl;

import android.os.IInterface;
import android.os.RemoteException;

// Binder interface of the remote beep service
public interface BeepService extends IInterface {
    int getStatus() throws RemoteException;
    /**
     * Both calls cross a binder and throw RemoteException when the remote side fails.
     */
    int beep(int onTimeMs, int offTimeMs) throws RemoteException;
}
