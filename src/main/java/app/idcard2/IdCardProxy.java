/*
 * Client-side proxy that turns IIdCard calls into Binder transactions on a remote object. Each
 * method writes the interface token and its arguments into a pooled Parcel, transacts
 * synchronously, rethrows any remote exception, and recycles both parcels.
 */
package app.idcard2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IdCardProxy implements IIdCard {
    public IBinder remote;

    public IdCardProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void readCard(int timeout, CardReadListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.idcard.IIDCard");
            _data.writeInt(timeout);
            // A null listener is sent as a null binder, which the stub turns back into a null
            // listener.
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            // Code 1 and the write order, timeout then binder, must match IdCardStub's readCard
            // case; close and open use codes 2 and 3 in the same way.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Recycling in finally returns the parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return "com.dralero.dev.idcard.IIDCard";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void close() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.idcard.IIDCard");
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void open() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.idcard.IIDCard");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
