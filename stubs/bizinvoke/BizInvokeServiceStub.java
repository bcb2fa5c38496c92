// Stand-in for the Weipos POS service's BizInvokeService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package bizinvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's BizInvokeService; asInterface answers the in-process object (null otherwise). */
public abstract class BizInvokeServiceStub extends Binder implements BizInvokeService {
    public static final String DESCRIPTOR = "cn.weipass.service.bizinvoke.IBizInvokeService";

    public BizInvokeServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static BizInvokeService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof BizInvokeService ? (BizInvokeService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
