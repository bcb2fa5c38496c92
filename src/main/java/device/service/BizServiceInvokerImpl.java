/*
 * Connects to the biz-invoke remote service and delivers its callbacks to a client ResultCallback
 * on the main thread. initService runs only when the SDK is connected and the service binder is
 * alive. It looks up service_biz_invoke, creates the main-looper handler, then registers
 * BizServiceInvokerCallback under the app's package name. That callback posts Object arrays to the
 * handler, and handleMessage decodes them by message code: 0 for payloads, 1 for results.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import bizinvoke.BizInvokeService;
import bizinvoke.BizInvokeServiceStub;
import posservice.PosService;
import sunrise.callback.BizServiceInvoker;
import sunrise.callback.ResultCallback;

public final class BizServiceInvokerImpl implements Handler.Callback, BizServiceInvoker {
    public WeiposSdk sdk;
    public BizInvokeService service;
    public Handler handler = null;
    /**
     * Created once per instance and passed to registerListener; it reads handler from this object
     * as each remote call arrives.
     */
    public BizServiceInvokerCallback listener = new BizServiceInvokerCallback(this);
    public ResultCallback callback = null;

    public BizServiceInvokerImpl() {
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initService();
        }

    }


    public final void initService() {
        if (this.sdk.isServiceAlive()) {
            PosService posService = this.sdk.getService();

            try {
                IBinder serviceBinder = posService.getService("service_biz_invoke");
                if (serviceBinder != null) {
                    this.service = BizInvokeServiceStub.asInterface(serviceBinder);
                    this.handler = new Handler(Looper.getMainLooper(), this);
                    // The handler is assigned before registration so callbacks fired right after
                    // registerListener are not dropped.
                    this.service.registerListener(this.sdk.getPackageName(), this.listener);
                } else {
                    this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "BizServiceInvoker"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.sdk.sendErrorMessage(e.getMessage());
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages without a payload array are ignored.
        if (msg != null && msg.obj != null) {
            String event;
            String clzName;
            boolean status;
            switch(msg.what) {
                case 0:
                    Object[] args = (Object[])msg.obj;
                    event = (String)args[0];
                    clzName = (String)args[1];
                    byte[] data = (byte[])args[2];
                    if (this.callback != null) {
                        this.callback.onPayload(event, clzName, data);
                    }
                    break;
                case 1:
                    Object[] res = (Object[])msg.obj;
                    // Unboxes the Boolean stored by onResult; index 1 is the result message text
                    // passed on as the second argument.
                    status = (Boolean) res[0];
                    clzName = (String)res[1];
                    if (this.callback != null) {
                        this.callback.onResult(status, clzName);
                    }
            }
        }

        return false;
    }
}
