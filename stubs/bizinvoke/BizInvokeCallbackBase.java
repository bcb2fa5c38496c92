// Stand-in for the Weipos POS service's BizInvokeCallbackBase callback binder (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package bizinvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Callback the caller hands to the service; the service calls it back in process. */
public abstract class BizInvokeCallbackBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void onResult(boolean success, String msg) throws RemoteException;

    public abstract void onPayload(String event, String clzName, byte[] data) throws RemoteException;
}
