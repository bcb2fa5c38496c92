/*
 * Binder interface for upgrade reports: progress as block counts, failure with a code and message,
 * and success.
 */
package device.system;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface UpgradeCallBack extends IInterface {
    public abstract void onProgress(int currentBlock, int totalBlock) throws RemoteException;

    public abstract void onFailed(int errno, String errMsg) throws RemoteException;

    public abstract void onSuccess() throws RemoteException;
}
