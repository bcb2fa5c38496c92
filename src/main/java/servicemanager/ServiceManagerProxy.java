/*
 * Client side of the IPosServiceManager Binder interface. Each method writes a Parcel headed by
 * the interface token and sends it with the transaction code ServiceManagerStub defines. It then
 * reads the reply in the order the stub writes it: exception marker first, then an int.
 * ServiceManagerStub.asInterface creates this proxy when queryLocalInterface finds no matching
 * local object for the binder.
 */
package servicemanager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceManagerProxy implements IPosServiceManager {
    /**
     * Binder of the service; every call is a transact on it.
     */
    public final IBinder remote;

    public ServiceManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return ServiceManagerStub.DESCRIPTOR;
    }

    public boolean isSupported() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, so they are returned even
        // when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            // Flag 0 makes this a two-way call that blocks until the reply arrives.
            this.remote.transact(ServiceManagerStub.TRANSACTION_isSupported, data, _reply, 0);
            // Rethrows any exception the service wrote. It must be read before the int, matching
            // the stub's writeNoException then writeInt order.
            _reply.readException();
            // The stub sends true as 1 and false as 0; any nonzero int reads as true.
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

    public boolean isLocked() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            this.remote.transact(ServiceManagerStub.TRANSACTION_isLocked, data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

    public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            this.remote.transact(ServiceManagerStub.TRANSACTION_isReady, data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

    public boolean isRunning() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            this.remote.transact(ServiceManagerStub.TRANSACTION_isRunning, data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

    public boolean isStarted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            this.remote.transact(ServiceManagerStub.TRANSACTION_isStarted, data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

    public boolean checkPackage(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            data.writeInterfaceToken(ServiceManagerStub.DESCRIPTOR);

            // The package name follows the token, matching the stub's readString after
            // enforceInterface.
            data.writeString(packageName);

            this.remote.transact(ServiceManagerStub.TRANSACTION_checkPackage, data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            data.recycle();
        }

        return _result;

    }

}
