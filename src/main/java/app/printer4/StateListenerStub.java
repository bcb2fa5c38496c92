/*
 * Receiving side of the printer state callbacks: a subclass implements onReady and onStateChanged,
 * and onTransact decodes incoming parcels by code and invokes them. asInterface gives PrinterStub
 * either the local listener object or a StateListenerProxy around a remote binder.
 */
package app.printer4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StateListenerStub extends Binder implements IPrinterStateListener {

    /**
     * Must match the token StateListenerProxy writes, or enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.printer.IPrinterStateChangedListener";

    public static final int TRANSACTION_onReady = (FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_onStateChanged = (FIRST_CALL_TRANSACTION + 1);

    public StateListenerStub() {
        // Attaching under DESCRIPTOR lets queryLocalInterface return this object to callers in the
        // same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IPrinterStateListener asInterface(IBinder binder) {
        // A null binder maps to a null listener, which is how an omitted listener travels through
        // PrinterStub.
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IPrinterStateListener) {
            return (IPrinterStateListener) iin;
        }
        return new StateListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onReady: {
                data.enforceInterface(DESCRIPTOR);
                this.onReady();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                int state;
                state = data.readInt();
                String param;
                param = data.readString();
                this.onStateChanged(state, param);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through the switch to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
