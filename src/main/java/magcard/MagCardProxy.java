/*
 * Client half of the IMagCard binder protocol. Each method writes the interface token and its
 * arguments into a Parcel, sends them with the matching MagCardStub transaction code, and reads
 * the reply. This layout must mirror what MagCardStub.onTransact reads: the token, then an int
 * marker of 1 or 0 before each optional Parcelable, and in replies an exception header before any
 * result. Both parcels are obtained per call and recycled in finally, so they go back to the pool
 * even when transact or readException throws.
 */
package magcard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.magcard.MagCardCmd;

public class MagCardProxy implements IMagCard {
    public IBinder remote;

    public MagCardProxy(IBinder binder) {
        remote = binder;
    }

    public String getInterfaceDescriptor() {
        // Must equal the descriptor MagCardStub checks with enforceInterface.
        return "com.dralero.dev.magcard.IMagCard";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IMagCard");
            remote.transact(MagCardStub.TRANSACTION_cancel, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply, and it must
            // be read before the result int.
            reply.readException();
            // Booleans travel as ints, and any nonzero value reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startSwipe(final MagCardCmd cmd, final SwipeListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IMagCard");
            // The 1/0 marker tells the stub whether a MagCardCmd follows; on 0 the stub leaves cmd
            // null.
            if (cmd != null) {
                data.writeInt(1);
                cmd.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            if (listener != null) {
                // The listener crosses as a binder, so the service can transact back into this
                // process through SwipeListenerStub.
                data.writeStrongBinder(listener.asBinder());
            } else {
                data.writeStrongBinder(null);
            }
            remote.transact(MagCardStub.TRANSACTION_startSwipe, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean setEnabled(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IMagCard");
            data.writeInt(enable ? 1 : 0);
            remote.transact(MagCardStub.TRANSACTION_setEnabled, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IMagCard");
            remote.transact(MagCardStub.TRANSACTION_getState, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readCard(MagCardCmd cmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IMagCard");
            if (cmd != null) {
                data.writeInt(1);
                cmd.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(MagCardStub.TRANSACTION_readCard, data, reply, 0);
            reply.readException();
            BinderRet ret;
            // A 0 marker means the service returned no BinderRet, so the caller gets null.
            if (reply.readInt() != 0) {
                ret = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                ret = null;
            }
            return ret;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
