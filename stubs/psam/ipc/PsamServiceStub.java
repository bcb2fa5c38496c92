// Stand-in for the Weipos POS service's PsamService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package psam.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's PsamService; asInterface answers the in-process object (null otherwise). */
public abstract class PsamServiceStub extends Binder implements PsamService {
    public static final String DESCRIPTOR = "cn.weipass.service.psam.IPsamService";

    public PsamServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PsamService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PsamService ? (PsamService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
