/*
 * Obtains the remote beep service binder from the SDK's PosService and keeps its proxy as
 * beepService; the constructor tries this only when WeiposSdk.ensureConnected succeeds, so
 * otherwise beepService stays null.
 */
package device.service;

import android.os.IBinder;
import android.os.RemoteException;

import beep.aidl.BeepService;
import beep.aidl.BeepServiceStub;
import com.renletro.exception.SdkException;
import posservice.PosService;
import sunrise.callback.BeepManager;

public final class BeepManagerImpl implements BeepManager {
    public WeiposSdk sdk;
    public BeepService beepService;

    public BeepManagerImpl() throws SdkException {
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initService();
        }

    }


    public final void initService() throws SdkException {
        PosService srv = this.sdk.getService();

        try {
            // A null binder or a RemoteException is reported through the SDK's error message path
            // rather than thrown, leaving beepService unchanged.
            IBinder serviceBinder = srv.getService("service_beep");
            if (serviceBinder != null) {
                this.beepService = BeepServiceStub.asInterface(serviceBinder);
            } else {
                this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "BeepManager"));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            this.sdk.sendErrorMessage(e.getMessage());
        }

    }

}
