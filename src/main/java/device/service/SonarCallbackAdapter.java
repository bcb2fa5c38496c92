package device.service;

import android.os.Handler;
import android.os.RemoteException;

import sonar.SonarCallbackStub;

/**
 * Receives sonar data from the service and hands it to SonarManager's main-thread handler. Data
 * that arrives before the manager connected is dropped.
 */
public class SonarCallbackAdapter extends SonarCallbackStub {
    public final SonarManager owner;

    public SonarCallbackAdapter(SonarManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onData(byte[] data) throws RemoteException {
        Handler handler = SonarManager.getHandler(owner);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, data));
        }
    }
}
