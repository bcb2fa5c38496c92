// Stand-in for the Weipos POS service's MagneticService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package magnetic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's MagneticService; asInterface answers the in-process object (null otherwise). */
public abstract class MagneticServiceStub extends Binder implements MagneticService {
    public static final String DESCRIPTOR = "cn.weipass.service.magnetic.IMagneticService";

    public MagneticServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static MagneticService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof MagneticService ? (MagneticService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
