// Stand-in for the Weipos POS service's PhotoCallbackStub callback binder (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package photograph;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Callback the caller hands to the service; the service calls it back in process. */
public abstract class PhotoCallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void onResult(int code, String path) throws RemoteException;
}
