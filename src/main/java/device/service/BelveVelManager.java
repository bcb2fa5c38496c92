/*
 * Connects to the "service_biz_provider" binder, registers BelveVelCallbackAdapter on it, and
 * moves each event the adapter receives onto the main looper, where handleMessage hands it to
 * bizCallback. Events travel as Message objects: what 0 carries a List with its count in arg1, and
 * what 1 carries a String. The constructor connects only if the SDK reports a connection. The
 * handler is created only after registerCallback succeeds on a non-null service, and until then
 * sendMessage logs each event and drops it.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import belvevel.BelveVelService;
import belvevel.BelveVelStub;
import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import sunrise.callback.BatchCallback;
import sunrise.callback.BelveVel;

final public class BelveVelManager implements Handler.Callback, BelveVel {

    public WeiposSdk context;
    public BelveVelService bizService;
    public BatchCallback bizCallback;
    public BelveVelCallbackAdapter callbackAdapter = new BelveVelCallbackAdapter(this);
    public Handler handler = null;

    /**
     * Static entry used by the callback adapter; it routes through sendMessage so that events
     * arriving on binder threads are queued for the main thread.
     */
    public static void dispatch(BelveVelManager bpm, int msg, Object data, int param) {
        bpm.sendMessage(msg, data, param);
    }

    public BelveVelManager() throws DeviceException {
        context = (WeiposSdk) WeiposSdk.getInstance();

        if (context.ensureConnected())
            connectService();
    }

    public final void sendMessage(int what, Object obj, int arg1) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.what = what;
            msg.obj = obj;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        } else {
            Log.e("ServiceManager", "缺少Handler！");
        }

    }

    public final void connectService() {
        ServiceLookup lb = context.getService();
        try {
            IBinder binder = lb.getBinder("service_biz_provider");
            if (binder == null) {
                context.sendErrorMessage(String.format("不支持 %s能力！", "ServiceManager"));
                return;
            }
            bizService = BelveVelStub.asInterface(binder);
            if (bizService != null) {
                bizService.registerCallback(context.getPackageName(), callbackAdapter);
                handler = null;
                handler = new Handler(Looper.getMainLooper(), this);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Without bizCallback the message is logged and ignored. Type codes other than 0 and 1 are
        // consumed silently, and obj is cleared either way.
        if (bizCallback != null) {
            switch (message.what) {
                case 0:
                    bizCallback.onBatch((List) message.obj, message.arg1);
                    break;
                case 1:
                    bizCallback.onEntry((String) message.obj);
                    break;
            }
            message.obj = null;
        } else {
            Log.e("ServiceManager", "缺少回调对象！");
        }
        return false;
    }
}
