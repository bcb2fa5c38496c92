/*
 * Receiving side of the produce-test callback interface. Incoming transactions 1, 2 and 3 are
 * routed to onMessage, onFailed and onSuccess, which a subclass such as ProduceTestCallBackAdapter
 * implements. asInterface gives callers either the local object or a ProduceTestCallBackProxy.
 */
package app.pinlistener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProduceTestCallBackStub extends Binder implements ProduceTestCallBack {
    /**
     * The constructor registers this token, and each handled transaction checks it.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.pinpad.IProduceTestCallBack";
    public static final int TRANSACTION_onFailed = 2;
    public static final int TRANSACTION_onMessage = 1;
    public static final int TRANSACTION_onSuccess = 3;

    public ProduceTestCallBackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null; a binder from the same process returns the local callback without
     * a proxy.
     */
    public static ProduceTestCallBack asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof ProduceTestCallBack) {
            return (ProduceTestCallBack) iInterface;
        }
        return new ProduceTestCallBackProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Cases 1 to 3 share one exit: after the call, control leaves the switch and the header is
     * written. Unknown codes return from Binder's onTransact instead.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is IBinder.INTERFACE_TRANSACTION
        if (code != 1598968902) {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    break;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int code is read before the message string, matching onFailed's
                    // parameter order.
                    this.onFailed(data.readInt(), data.readString());
                    break;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onMessage(data.readString());
                }
            }
            // Each handled callback gets a reply that holds only the no-exception header.
            reply.writeNoException();
            return true;
        }
        reply.writeString(DESCRIPTOR);
        return true;
    }
}
