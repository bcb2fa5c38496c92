// Stand-in for the Weipos POS service's DataChannelService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package posservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's DataChannelService; asInterface answers the in-process object (null otherwise). */
public abstract class DataChannelServiceStub extends Binder implements DataChannelService {
    public static final String DESCRIPTOR = "cn.weipass.service.biz.IDataChannel";

    public DataChannelServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DataChannelService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof DataChannelService ? (DataChannelService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
