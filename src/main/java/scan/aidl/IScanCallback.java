/*
 * Callback through which a scan service delivers a result code and result text to a client across
 * a binder.
 */
package scan.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IScanCallback extends IInterface {

    void onResult(int resultCode, String resultData) throws RemoteException;
}
