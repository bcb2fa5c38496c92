/*
 * Binder object that DeviceSystemManager.startUpgrade hands to the service. Each callback it
 * receives is forwarded unchanged to the UpgradeListener given at construction.
 */
package device.system;

import android.os.RemoteException;

public class UpgradeCallBackRelay extends UpgradeCallBackStub {
    public final DeviceSystemManager service;
    public final UpgradeListener listener;

    public UpgradeCallBackRelay(DeviceSystemManager service, UpgradeListener listener) {
        super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailed(int errno, String errMsg) throws RemoteException {
        // Runs on the thread that delivers the callback, which is a binder thread when the call
        // comes from another process.
        this.listener.onFailed(errno, errMsg);
    }

    @Override
    public void onProgress(int current, int total) throws RemoteException {
        this.listener.onProgress(current, total);
    }

    @Override
    public void onSuccess() throws RemoteException {
        this.listener.onSuccess();
    }
}
