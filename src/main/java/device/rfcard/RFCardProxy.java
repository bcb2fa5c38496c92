/*
 * Caller side of the RFCard binder interface for a service in another process. Each method obtains
 * a request and a reply Parcel, writes the interface token and any byte-array argument, and sends
 * the transaction number RFCardStub expects for that method. It then reads the reply in the layout
 * the stub writes: an exception header, followed either by an int or by a presence flag and a
 * BinderRet. Both parcels are recycled in a finally block, so they return to the pool even when
 * transact or readException throws.
 */
package device.rfcard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class RFCardProxy implements RFCard {
    /**
     * The remote binder that carries every transaction; asBinder returns it.
     */
    public IBinder binder;

    public RFCardProxy(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Sends the listener as a strong binder, or null when none is given, so the service can call
     * back into this process; the stub rebuilds it with CardStateListenerStub.asInterface.
     */
    @Override
    public BinderRet startDetection(CardStateListener cardStateListener) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeStrongBinder(cardStateListener != null ? cardStateListener.asBinder() : null);
            // Transaction 1 selects startDetection in RFCardStub. Changing a number here without
            // changing the stub's constant routes the call to a different method.
            this.binder.transact(1, data_out, reply_in, 0);
            // Rethrows an exception the service side wrote into the reply; on success it consumes
            // the header, so the next read lands on the result.
            reply_in.readException();
            // A zero flag means the service returned null, and this method then returns null too;
            // nonzero means a BinderRet parcel follows.
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            // Parcels must not be touched after recycle, which is why result is fully read out
            // before this block.
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public BinderRet getCardInfo() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(10, data_out, reply_in, 0);
            reply_in.readException();
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    /**
     * Must equal RFCardStub.DESCRIPTOR, because the stub's enforceInterface rejects a request
     * whose token differs.
     */
    public String getDescriptor() {
        return "com.dralero.dev.rfcard.IRFCard";
    }

    /**
     * Nothing is read beyond the exception header, but flags 0 makes the call synchronous, so it
     * still waits for the service to finish.
     */
    @Override
    public void cancelDetection() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(2, data_out, reply_in, 0);
            reply_in.readException();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

    }

    /**
     * writeByteArray pairs with createByteArray in the stub, and a null array travels and arrives
     * as null. The int read after the header is the service's code.
     */
    @Override
    public int verifyBlock(byte[] bArr) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        int result = 0;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeByteArray(bArr);
            this.binder.transact(4, data_out, reply_in, 0);
            reply_in.readException();
            result = reply_in.readInt();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * The argument follows the token, and the reply is read the same way as getCardInfo's;
     * transaction 11 selects decryptData in the stub's switch.
     */
    @Override
    public BinderRet decryptData(byte[] bArr) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeByteArray(bArr);
            this.binder.transact(11, data_out, reply_in, 0);
            reply_in.readException();
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public BinderRet readSerialNumber() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(5, data_out, reply_in, 0);
            reply_in.readException();
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public int powerOn() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        int result = 0;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(6, data_out, reply_in, 0);
            reply_in.readException();
            result = reply_in.readInt();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    /**
     * Transaction 3 is writeData, while 4 is verifyBlock. Both share the same request and reply
     * shape, so a swapped number would still parse.
     */
    @Override
    public int writeData(byte[] bArr) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        int result = 0;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeByteArray(bArr);
            this.binder.transact(3, data_out, reply_in, 0);
            reply_in.readException();
            result = reply_in.readInt();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    /**
     * Returns the service's int unchanged; RFCardClient narrows it to a byte.
     */
    @Override
    public int getSlot() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        int result = 0;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(9, data_out, reply_in, 0);
            reply_in.readException();
            result = reply_in.readInt();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public BinderRet readBlock(byte[] bArr) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeByteArray(bArr);
            this.binder.transact(8, data_out, reply_in, 0);
            reply_in.readException();
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public BinderRet transceive(byte[] bArr) throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        BinderRet result = null;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            data_out.writeByteArray(bArr);
            this.binder.transact(12, data_out, reply_in, 0);
            reply_in.readException();
            if (reply_in.readInt() != 0) {
                result = BinderRet.CREATOR.createFromParcel(reply_in);
            }
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }

    @Override
    public int state() throws RemoteException {
        Parcel data_out = Parcel.obtain();
        Parcel reply_in = Parcel.obtain();

        int result = 0;
        try {
            data_out.writeInterfaceToken(this.getDescriptor());
            this.binder.transact(7, data_out, reply_in, 0);
            reply_in.readException();
            result = reply_in.readInt();
        } finally {
            reply_in.recycle();
            data_out.recycle();
        }

        return result;
    }
}
