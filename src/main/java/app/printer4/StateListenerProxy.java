/*
 * Client-side binder proxy for IPrinterStateListener: each callback is sent as a synchronous
 * transaction to the listener's binder, using StateListenerStub's descriptor and codes, and any
 * exception raised there is rethrown here.
 */
package app.printer4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class StateListenerProxy implements IPrinterStateListener {

    /**
     * Binder every callback is sent to; asBinder returns it.
     */
    public IBinder remote;

    public StateListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getInterfaceDescriptor() {
        return StateListenerStub.DESCRIPTOR;
    }

    @Override
    public void onReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(StateListenerStub.DESCRIPTOR);
            // Flag 0 waits for the listener's reply before returning.
            this.remote.transact(StateListenerStub.TRANSACTION_onReady, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStateChanged(int state, String param) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(StateListenerStub.DESCRIPTOR);
            data.writeInt(state);
            // State then param, the same order StateListenerStub reads them; param may be null.
            data.writeString(param);
            this.remote.transact(StateListenerStub.TRANSACTION_onStateChanged, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
