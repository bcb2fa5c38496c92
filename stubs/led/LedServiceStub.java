// Stand-in for the Weipos POS service's LedService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's LedService; asInterface answers the in-process object (null otherwise). */
public abstract class LedServiceStub extends Binder implements LedService {
    public static final String DESCRIPTOR = "cn.weipass.service.led.ILedService";

    public LedServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static LedService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LedService ? (LedService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
