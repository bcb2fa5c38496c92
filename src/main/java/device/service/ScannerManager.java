/*
 * Binds the "service_scan" binder and owns the main-looper handler that ScannerCallbackAdapter
 * posts to through getHandler. handleMessage passes each message's code and text to scanCallback,
 * so results are delivered on the main thread. Binding is attempted only from the constructor, and
 * only when the SDK reports connected.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import scan.aidl.IScanService;
import scan.aidl.ScanServiceStub;
import sunrise.callback.ScannerApi;
import sunrise.callback.StatusCallback;

@SuppressWarnings("unused")
final public class ScannerManager implements Handler.Callback, ScannerApi {
    public IScanService scanService;
    public StatusCallback scanCallback;
    public Handler handler = null;
    public ScannerCallbackAdapter callbackAdapter = new ScannerCallbackAdapter(this);
    public static Handler getHandler(ScannerManager sm){
        return sm.handler;
    }
    public WeiposSdk context;

    public ScannerManager() throws DeviceException
    {
        context = (WeiposSdk) WeiposSdk.getInstance();
        if (context.ensureConnected()) {
            connectService();
        }
    }

    public final void connectService()
    {
        ServiceLookup lb = context.getService();
        try
        {
            IBinder binder = lb.getBinder("service_scan");
            if (binder == null)
            {
                context.sendErrorMessage(String.format("不支持 %s能力！", "Scanner"));
                return;
            }

            scanService = ScanServiceStub.asInterface(binder);
            // A new handler replaces any earlier one on each successful bind. Without a binder,
            // handler stays null and results from the adapter are discarded.
            handler = null;
            handler = new Handler(Looper.getMainLooper(), this);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages are ignored while scanCallback is null.
        if (scanCallback != null)
            scanCallback.onStatus(message.arg1, (String) message.obj);
        return false;
    }
}
