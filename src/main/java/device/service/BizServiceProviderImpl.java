/*
 * Holds a BizInvokeService proxy for the service_biz_invoke binder, the same service
 * BizServiceInvokerImpl uses, without registering any listener. The constructor looks it up only
 * when the SDK connects, and initService also requires a live binder; otherwise service stays
 * null.
 */
package device.service;

import android.os.IBinder;
import android.os.RemoteException;

import bizinvoke.BizInvokeService;
import bizinvoke.BizInvokeServiceStub;
import posservice.PosService;
import sunrise.callback.BizServiceProvider;

public final class BizServiceProviderImpl implements BizServiceProvider {
    public WeiposSdk sdk;
    public BizInvokeService service;

    public BizServiceProviderImpl() {
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initService();
        }

    }

    public final void initService() {
        if (this.sdk.isServiceAlive()) {
            PosService posService = this.sdk.getService();

            try {
                // A missing binder or a RemoteException is reported to the SDK listener instead of
                // being thrown.
                IBinder serviceBinder = posService.getService("service_biz_invoke");
                if (serviceBinder != null) {
                    this.service = BizInvokeServiceStub.asInterface(serviceBinder);
                } else {
                    this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "BizServiceProvder"));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                this.sdk.sendErrorMessage(e.getMessage());
            }
        }

    }

}
