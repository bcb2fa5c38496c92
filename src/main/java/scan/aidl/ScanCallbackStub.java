/*
 * Receiving side of the scan callback. This Binder subclass decodes incoming transactions and
 * calls the onResult that a subclass supplies. asInterface picks either the local object or a
 * proxy, so callers get an IScanCallback either way.
 */
package scan.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ScanCallbackStub extends Binder implements IScanCallback {

    public ScanCallbackStub() {
        // Registers this object under the descriptor, so queryLocalInterface on it returns itself
        // and asInterface can skip the proxy.
        attachInterface(this, "cn.weipass.service.scan.IScanCallback");
    }

    public static IScanCallback asInterface(IBinder iBinder) {
        if (iBinder == null)
            return null;
        IInterface localInterface = iBinder.queryLocalInterface("cn.weipass.service.scan.IScanCallback");
        // A local object of the right type is returned directly. Any other binder is wrapped in a
        // ScanCallbackProxy that sends calls across the process boundary.
        if (localInterface != null && (localInterface instanceof IScanCallback)) {
            return (IScanCallback) localInterface;
        } else {
            return new ScanCallbackProxy(iBinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            default:
                // Unknown transaction codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);

            case INTERFACE_TRANSACTION:
                reply.writeString("cn.weipass.service.scan.IScanCallback");
                return true;

            // onResult
            case 1:
                // enforceInterface throws SecurityException if the caller's token differs. The int
                // and the string are then read in the order the proxy wrote them.
                data.enforceInterface("cn.weipass.service.scan.IScanCallback");
                onResult(data.readInt(), data.readString());
                return true;
        }
    }
}
