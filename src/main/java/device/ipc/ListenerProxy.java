/*
 * Client side of the IPosAccessoryListener binder interface. Each callback writes the interface
 * token and its arguments into a pooled Parcel and sends it to the remote binder under the code
 * that ListenerStub.onTransact dispatches on. Both parcels are recycled in finally, even when
 * transact throws.
 */
package device.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ListenerProxy
        implements PosAccessoryListener {

    /**
     * The binder that every callback goes to; asBinder hands it back, so the proxy can be sent on
     * as a binder again.
     */
    public IBinder remote;

    public ListenerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getDescriptor() {
        return "IPosAccessoryListener";
    }

    @Override
    public void onDataReceived(byte[] byteArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The token must come first, because ListenerStub.onTransact calls enforceInterface on
            // it before it reads any argument.
            data.writeInterfaceToken("IPosAccessoryListener");
            data.writeByteArray(byteArray);
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the listener
            // to run, and the listener does not write its outcome into reply.
            this.remote.transact(3, data, reply, 1);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onKeyEvent(int arg1, int arg2)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryListener");
            data.writeInt(arg1);
            data.writeInt(arg2);
            // Code 1 is onKeyEvent on the stub side; the two ints are read back in the order they
            // are written.
            this.remote.transact(1, data, reply, 1);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onStatusChanged(int arg1, int arg2)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryListener");
            data.writeInt(arg1);
            data.writeInt(arg2);
            // Code 2 is onStatusChanged; apart from the code, this call is the same as onKeyEvent.
            this.remote.transact(2, data, reply, 1);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
