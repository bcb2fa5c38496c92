/*
 * Service side of the scan interface. It decodes transaction 1 into a registerCallback call and
 * turns the received binder back into an IScanCallback. Subclasses supply the registerCallback
 * implementation.
 */
package scan.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ScanServiceStub extends Binder implements IScanService {
    public static IScanService asInterface(IBinder iBinder) {
        if (iBinder == null)
            return null;
        // A local object found by queryLocalInterface is returned directly; otherwise the binder
        // is wrapped in a ScanServiceProxy.
        IInterface localInterface = iBinder.queryLocalInterface("cn.weipass.service.scan.IScanService");
        if (localInterface != null && (localInterface instanceof IScanService)) {
            return (IScanService) localInterface;
        } else {
            return new ScanServiceProxy(iBinder);
        }
    }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            default:
                // Unknown transaction codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);

            case INTERFACE_TRANSACTION:
                reply.writeString("cn.weipass.service.scan.IScanService");
                return true;

            // registerCallback
            case 1:
                data.enforceInterface("cn.weipass.service.scan.IScanService");
                // The channel is read before the binder, matching the proxy's write order. For a
                // remote callback, ScanCallbackStub.asInterface returns a proxy, so the
                // implementation can call onResult on it.
                registerCallback(data.readInt(), ScanCallbackStub.asInterface(data.readStrongBinder()));
                return true;
        }
    }
}
