/*
 * Client-side binder proxy for MemoryCard4442Interface: each method packs its arguments into a
 * Parcel after the descriptor token and sends a transaction whose numeric code must equal the
 * matching TRANSACTION_ constant in MemoryCard4442Stub. It then rethrows any exception recorded by
 * the remote side and reads either an int code or an optional BinderRet. The request and reply
 * parcels are recycled in finally blocks, so the result is held in a local before the method
 * returns. Block addresses and lengths are written with writeByte, matching the stub's readByte.
 */
package device.memorycard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class MemoryCard4442Proxy implements MemoryCard4442Interface {
    /**
     * Binder of the remote service; all transactions go through it, and asBinder returns it.
     */
    public IBinder remote;

    public MemoryCard4442Proxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Returns the descriptor string that every method writes as its interface token.
     */
    public String getDescriptor() {
        return "com.dralero.dev.memorycard.IMemoryCard4442";
    }

    @Override
    public int activate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            // Code 1 is TRANSACTION_activate; no arguments follow the token.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public int verifyPassword(byte[] password) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            _data.writeByteArray(password);
            // Code 10 is TRANSACTION_verifyPassword; the array is sent whole with no length check
            // here, while MemoryCard4442Service checks for 3 bytes before calling.
            this.remote.transact(10, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public int authenticateBlock(byte blockAddr, byte[] password) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            // The block address goes first and the password array second, the order the stub's
            // authenticateBlock case reads them under code 2.
            _data.writeByte(blockAddr);
            _data.writeByteArray(password);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public BinderRet readBlock(byte blockAddr, byte len) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        BinderRet _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            // Address and length are single bytes, so each holds a Java value from -128 to 127;
            // for example address 0x20 and length 16 go out as two bytes under code 3.
            _data.writeByte(blockAddr);
            _data.writeByte(len);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // The stub writes 1 then the BinderRet, or 0 alone when it has no result; a 0 flag
            // returns null without reading further.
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
    public int writeBlock(byte blockaddr, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            _data.writeByte(blockaddr);
            _data.writeByteArray(data);
            // Code 6 selects TRANSACTION_writeBlock; the layout is the address byte and then the
            // data array.
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public int writeProtectedBlock(byte blockaddr, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            _data.writeByte(blockaddr);
            _data.writeByteArray(data);
            // Code 8 selects TRANSACTION_writeProtectedBlock; the layout matches writeBlock, so
            // only the code decides which operation the stub runs.
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public BinderRet readUid() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        BinderRet _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            // Codes 7, 9 and 5 select readUid, readSerial and readAtr; all three send only the
            // token and decode the reply with the same flag check as readBlock.
            this.remote.transact(7, _data, _reply, 0);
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
    public BinderRet readSerial() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        BinderRet _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            this.remote.transact(9, _data, _reply, 0);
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
    public BinderRet readAtr() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        BinderRet _result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            this.remote.transact(5, _data, _reply, 0);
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
    public int state() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.memorycard.IMemoryCard4442");
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // Returning from inside try still runs the finally block, which recycles both parcels
            // after the int has been read.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
