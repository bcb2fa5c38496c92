// Stand-in for the Weipos POS service's PosService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package posservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's PosService; asInterface answers the in-process object (null otherwise). */
public abstract class PosSecurityManager extends Binder implements PosService {
    public static final String DESCRIPTOR = "cn.weipass.service.IWeiposService";

    public PosSecurityManager() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PosService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PosService ? (PosService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
