/*
 * Relays authorization progress from the remote service to the owning manager: each onProgress
 * status is placed in arg1 of a what-0 Message and posted to the manager's handler.
 */
package device.service;

import android.os.Message;
import android.os.RemoteException;

import authorize.ProgressCallbackBase;

public class AuthorizationCallback extends ProgressCallbackBase {
    public final AuthorizationManagerImpl manager;

    public AuthorizationCallback(AuthorizationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int status) throws RemoteException {
        // The handler stays null until the manager's initService finds the service, so any
        // progress before that is dropped.
        if (manager.handler != null) {
            Message msg = manager.handler.obtainMessage(0);
            msg.arg1 = status;
            manager.handler.sendMessage(msg);
        }

    }
}
