/*
 * Looks up the remote LED service binder named service_leds and keeps its proxy in ledService,
 * trying only when WeiposSdk.ensureConnected succeeds in the constructor.
 */
package device.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.exception.SdkException;
import led.LedService;
import led.LedServiceStub;
import posservice.PosService;
import sunrise.callback.LedManager;

public final class LedManagerImpl implements LedManager {
    public WeiposSdk sdk;
    public LedService ledService;

    public LedManagerImpl() {
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initService();
        }

    }

    public final void initService() throws SdkException {
        PosService srv = this.sdk.getService();

        try {
            // A null binder reports the capability as unsupported through sendErrorMessage and
            // leaves ledService unchanged.
            IBinder serviceBinder = srv.getService("service_leds");
            if (serviceBinder != null) {
                this.ledService = LedServiceStub.asInterface(serviceBinder);
            } else {
                this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "LedLightManager"));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            this.sdk.sendErrorMessage(e.getMessage());
        }

    }

}
