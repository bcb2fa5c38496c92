/*
 * Client-side binder proxy that turns each MemoryCard102Interface call into a transaction on a
 * remote IBinder. Every method obtains a request and a reply Parcel and writes the descriptor
 * token followed by its arguments in a fixed order. It sends them under a numeric code that must
 * equal the matching TRANSACTION_ constant in MemoryCard102Stub, then rethrows any exception
 * recorded by the remote side before reading the result. Both parcels are recycled in a finally
 * block, so they go back to the pool even when transact or readException throws.
 */
package device.memorycard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class MemoryCard102Proxy implements MemoryCard102Interface {
    /**
     * Binder of the remote service; every call is sent through it, and asBinder hands it back
     * unchanged.
     */
    public IBinder remote;

    public MemoryCard102Proxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Returns the same descriptor string that each method writes as its interface token, which the
     * stub's enforceInterface checks on arrival.
     */
    public String getDescriptor() {
        return "com.dralero.dev.memorycard.IMemoryCard102";
    }

    @Override
    public int verifyPassword(byte[] password) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            _data.writeByteArray(password);
            // Code 7 is TRANSACTION_verifyPassword in the stub, which reads the array back with
            // createByteArray.
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet readSector(int sec, int blocks) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        BinderRet _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            _data.writeInt(sec);
            _data.writeInt(blocks);
            // Code 3 is TRANSACTION_readSector; the stub replies with an int flag, 1 followed by
            // the parceled BinderRet or 0 alone, so a flag of 0 yields null here.
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            if (0 != _reply.readInt()) {
                _result = BinderRet.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public int writeData(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            _data.writeByteArray(data);
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int writeSector(int sec, int blocks, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            _data.writeInt(sec);
            _data.writeInt(blocks);
            _data.writeByteArray(data);
            // Argument order sec, blocks, data must match the stub's reads; for example
            // writeSector(1, 2, d) sends 1, 2, then d under code 2.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int activate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int authenticate(int sec, int blocks) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            _data.writeInt(sec);
            _data.writeInt(blocks);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int state() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard102");
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
