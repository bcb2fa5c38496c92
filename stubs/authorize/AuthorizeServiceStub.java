// Stand-in for the Weipos POS service's AuthorizeService binder stub (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the service's AuthorizeService; asInterface answers the in-process object (null otherwise). */
public abstract class AuthorizeServiceStub extends Binder implements AuthorizeService {
    public static final String DESCRIPTOR = "cn.weipass.service.authorize.IAuthorizeService";

    public AuthorizeServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AuthorizeService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AuthorizeService ? (AuthorizeService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
