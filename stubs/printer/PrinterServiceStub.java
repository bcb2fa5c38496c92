// Stand-in for the Weipos POS service's PrinterService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's PrinterService; asInterface answers the in-process object (null otherwise). */
public abstract class PrinterServiceStub extends Binder implements PrinterService {
    public static final String DESCRIPTOR = "cn.weipass.service.print.IPrinterService";

    public PrinterServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PrinterService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PrinterService ? (PrinterService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
