/*
 * Carries biz-invoke results and payloads from the remote service to BizServiceInvokerImpl's
 * main-thread handler. onResult posts what 1 with {success, msg}; onPayload posts what 0 with
 * {event, clzName, data}; handleMessage unpacks the arrays in that same index order.
 */
package device.service;

import android.os.Message;
import android.os.RemoteException;

import bizinvoke.BizInvokeCallbackBase;

public class BizServiceInvokerCallback extends BizInvokeCallbackBase {
    public final BizServiceInvokerImpl invoker;

    public BizServiceInvokerCallback(BizServiceInvokerImpl invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onResult(boolean success, String msg) throws RemoteException {
        if (this.invoker.handler != null) {
            Message callMsg = this.invoker.handler.obtainMessage(1);
            // success is boxed to Boolean here, and the receiver casts it back before unboxing.
            callMsg.obj = new Object[]{success, msg};
            this.invoker.handler.sendMessage(callMsg);
        }

    }

    @Override
    public void onPayload(String event, String clzName, byte[] data) throws RemoteException {
        if (this.invoker.handler != null) {
            Message callMsg = this.invoker.handler.obtainMessage(0);
            callMsg.obj = new Object[]{event, clzName, data};
            this.invoker.handler.sendMessage(callMsg);
        }

    }
}
