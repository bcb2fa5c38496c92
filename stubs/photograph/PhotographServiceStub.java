// Stand-in for the Weipos POS service's PhotographService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package photograph;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's PhotographService; asInterface answers the in-process object (null otherwise). */
public abstract class PhotographServiceStub extends Binder implements PhotographService {
    public static final String DESCRIPTOR = "cn.weipass.service.photograph.IPhotographService";

    public PhotographServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PhotographService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PhotographService ? (PhotographService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
