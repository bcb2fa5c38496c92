/*
 * Binds the "service_sonar" binder and keeps a main-looper handler that other classes reach
 * through getHandler. handleMessage passes each message's obj, as a byte array, to sonarCallback.
 * Binding is attempted only from the constructor, and only when the SDK reports connected.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import sunrise.callback.DataCallback;
import sonar.SonarService;
import sonar.SonarServiceStub;
import sunrise.callback.SonarApi;

@SuppressWarnings("unused")
final public class SonarManager implements Handler.Callback, SonarApi {
    public SonarService sonarService;
    public Handler handler = null;
    public SonarCallbackAdapter callbackAdapter = new SonarCallbackAdapter(this);
    public WeiposSdk context;
    public DataCallback sonarCallback;
    public static Handler getHandler(SonarManager sm){
        return sm.handler;
    }
    public SonarManager() throws DeviceException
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
            IBinder binder = lb.getBinder("service_sonar");
            if (binder == null)
            {
                context.sendErrorMessage(String.format("不支持 %s能力！", "Sonar"));
                return;
            }

            sonarService = SonarServiceStub.asInterface(binder);
            // The handler is replaced on each successful bind and stays null when no binder is
            // found.
            handler = null;
            handler = new Handler(Looper.getMainLooper(),this);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages are ignored while sonarCallback is null, and obj must be a byte array or null
        // because of the cast.
        if (sonarCallback!=null){
            sonarCallback.onData((byte[]) message.obj);
        }
        return false;
    }
}
