/*
 * Client half of the SystemDev binder interface. Each method packs its arguments into a pooled
 * Parcel behind the interface token, sends them with transact under that method's code, and
 * unpacks the reply. Codes and argument order must match the constants and reads in
 * SystemDevStub.onTransact, or the service reads the wrong values. SystemDevStub.asInterface
 * builds this class when a binder is not a local SystemDev.
 */
package device.system;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class SystemDevProxy implements SystemDev {
    /**
     * The service binder that carries every transact call.
     */
    public IBinder remote;

    public SystemDevProxy(IBinder iBinder) {
        super();

        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        // Sending the proxy through a Parcel therefore passes the original service binder.
        return this.remote;
    }

    @Override
    public int configure(byte containerIndex) throws RemoteException {
        // Both parcels come from the shared pool and go back in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the stub's enforceInterface reject a parcel meant for another
            // interface.
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeByte(containerIndex);
            // Flags 0 makes this a call that waits for the reply. Code 1 equals
            // TRANSACTION_configure in SystemDevStub.
            this.remote.transact(1, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply. A normal reply
            // starts with a no-exception marker, and the int result follows it.
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryStatus(byte containerIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeByte(containerIndex);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            this.remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            // The stub writes 1 before a BinderRet and 0 for null, so a 0 here returns null
            // without reading further.
            return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int writeBlock(byte containerIndex, byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeByte(containerIndex);
            // The byte index goes first. writeByteArray then stores the length before the bytes,
            // and the stub's createByteArray reads them back in that order.
            data.writeByteArray(bytes);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int checkStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            this.remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readBlock(int offset, int length) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            // offset goes first, then length, and the stub's two readInt calls consume them in
            // this order.
            data.writeInt(offset);
            data.writeInt(length);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int verifyData(byte[] byteArray) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeByteArray(byteArray);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDeviceInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startUpgrade(String fileName, UpgradeCallBack callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeString(fileName);
            // Only the callback's binder crosses, and the service rebuilds a caller with
            // UpgradeCallBackStub.asInterface. A null callback writes a null binder.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(11, data, reply, 0);
            // No result value is read, because reports come back through the callback's binder.
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet exchangeData(byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeByteArray(bytes);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(reply) : null;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int sendCommand(int commandCode, byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            // commandCode is written before the byte array, matching the stub's readInt followed
            // by createByteArray.
            data.writeInt(commandCode);
            data.writeByteArray(bytes);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void upgradeWithCallback(String fileName, UpgradeCallBack callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.system.ISystemDev");
            data.writeString(fileName);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Same layout as startUpgrade but sent under code 12.
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Returns the same descriptor that every call writes as its token.
     */
    public String getInterfaceDescriptor() {
        return "com.dralero.dev.system.ISystemDev";
    }
}
