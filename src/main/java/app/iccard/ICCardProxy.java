/*
 * Client side of the IC card binder: each ICCard method packs the interface token and any request
 * bytes into a parcel, sends it under the matching ICCardStub transaction code, and unpacks the
 * reply in the same order ICCardStub.onTransact writes it. The remote binder given to the
 * constructor is the only state, and asBinder hands it back.
 */
package app.iccard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class ICCardProxy
        implements ICCard {

    // Fields

    public IBinder remote;

    // Public constructor

    public ICCardProxy(
            IBinder remote
    ) {

        this.remote = remote;
    }

    @Override
    public int state()
            throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must equal the DESCRIPTOR checked by the stub's enforceInterface, or the
            // remote side rejects the call.
            data.writeInterfaceToken(getDescriptor());

            // Flag 0 makes this a two-way call that blocks until the reply parcel is filled.
            remote.transact(ICCardStub.TRANSACTION_getState, data, reply, 0);

            // Rethrows any exception the remote side wrote into the reply, before the result is
            // read.
            reply.readException();
            return reply.readInt();
        } finally {
            // Both parcels go back to the pool in finally, even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public BinderRet getInfo()
            throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());

            remote.transact(ICCardStub.TRANSACTION_getInfo, data, reply, 0);

            reply.readException();
            // A leading 1 means a BinderRet follows and 0 means the remote returned null, matching
            // how the stub writes the result.
            return reply.readInt() != 0 ?
                    BinderRet.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus()
            throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());

            remote.transact(ICCardStub.TRANSACTION_getStatus, data, reply, 0);

            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet transmit(
            byte[] request
    )
            throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            // Parcel writes the array length and then the bytes, which the stub reads back with
            // createByteArray.
            data.writeByteArray(request);

            remote.transact(ICCardStub.TRANSACTION_transmit, data, reply, 0);

            reply.readException();
            return reply.readInt() != 0 ?
                    BinderRet.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int sendCommand(
            byte[] request
    )
            throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());

            data.writeByteArray(request);

            remote.transact(ICCardStub.TRANSACTION_sendCommand, data, reply, 0);

            reply.readException();

            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getDescriptor() {
        return ICCardStub.DESCRIPTOR;
    }
}
