/*
 * Binds the "service_psam" binder and powers the PSAM service on for this app's package name.
 * Binding happens only from the constructor, and only when the SDK reports connected. A missing
 * binder or a RemoteException is reported through sendErrorMessage. No handler or callback is
 * involved.
 */
package device.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import psam.ipc.PsamService;
import psam.ipc.PsamServiceStub;
import sunrise.callback.PsamApi;

final public class PsamManager implements PsamApi {
    public PsamService psamService;
    public WeiposSdk context;
    public PsamManager() throws DeviceException
    {

        context = (WeiposSdk) WeiposSdk.getInstance();
        if (context.ensureConnected())
        connectService();
    }

    public final void connectService()
    {
        ServiceLookup lb = context.getService();
        try
        {
            IBinder binder = lb.getBinder("service_psam");
            if (binder == null)
            {
                context.sendErrorMessage(String.format("不支持 %s能力！", "PsamManager"));
                return;
            }

            psamService = PsamServiceStub.asInterface(binder);
            psamService.powerOn(context.getPackageName());
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }
}
