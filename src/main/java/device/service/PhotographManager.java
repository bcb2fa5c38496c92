/*
 * Binds the "service_photograph" binder, registers PhotoCallbackAdapter on it and delivers each
 * result to resultCallback on the main thread. The adapter reaches the handler through getHandler
 * and posts messages whose arg1 is the result code and whose obj is either photo bytes or a text.
 * Connection is attempted only from the constructor, and only when the SDK reports connected.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import sunrise.callback.PacketCallback;
import sunrise.callback.PhotographApi;
import photograph.PhotographService;
import photograph.PhotographServiceStub;

final public class PhotographManager implements Handler.Callback, PhotographApi {
    public PhotographService terminalService;
    public PacketCallback resultCallback;
    public Handler handler = null;
    public PhotoCallbackAdapter callbackAdapter = new PhotoCallbackAdapter(this);
    public WeiposSdk context;
    public static Handler getHandler(PhotographManager gw){
        return gw.handler;
    }
    public PhotographManager() throws DeviceException
    {
        context = (WeiposSdk) WeiposSdk.getInstance();
        if (!context.ensureConnected()) return;
        connectService();
    }

    public final void connectService() throws DeviceException
    {
        ServiceLookup lb = context.getService();
        try
        {
            IBinder binder = lb.getBinder("service_photograph");
            if (binder == null)
            {
                context.sendErrorMessage(String.format("不支持 %s能力！", "Photograph"));
                return;
            }

            terminalService = PhotographServiceStub.asInterface(binder);
            // The handler is built before setCallback, so results arriving right after
            // registration already have a queue to go to.
            handler = null;
            handler = new Handler(Looper.getMainLooper(), this);
            terminalService.setCallback(callbackAdapter);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        if (resultCallback != null){
            byte[] data = null;
            String info = null;
            // An obj of any other type, or null, leaves both data and info null. Messages are
            // dropped while resultCallback is null.
            if (message.obj instanceof byte[]) data = (byte[]) message.obj;
            else if (message.obj instanceof String) info = (String) message.obj;
            resultCallback.onPacket(message.arg1, data, info);
        }
        return false;
    }
}
