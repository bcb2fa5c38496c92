/*
 * Sends FinancialKernelCmd calls across processes through a remote IBinder. Each method obtains
 * two pooled Parcels and writes the interface token, its arguments and, for most methods, an
 * optional callback binder. It then makes a blocking transact with a fixed code, rethrows any
 * exception the remote side reported, and reads back either an int status or a nullable BinderRet.
 * The remote binder is the only state. Calls do not depend on one another here, so the proxy
 * itself imposes no call order.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public class KernelCmdProxy implements FinancialKernelCmd {

    /**
     * Every method transacts through this field, and asBinder returns it. Replacing it redirects
     * all later calls to the new binder.
     */
    public IBinder remote;

    public KernelCmdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * The receiving side enforces this token. getKernelStatus writes the same string as a literal
     * instead of calling this method, so the two must be kept equal.
     */
    public String getDescriptor() {
        return "com.dralero.dev.emv.IICCardFinancialKernelCmd";
    }

    @Override
    public int getKernelStatus(byte kernelIndex) throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.emv.IICCardFinancialKernelCmd");
            data.writeByte(kernelIndex);
            // Flag 0 makes this a two-way call, and the calling thread blocks until the remote
            // side has written its reply.
            remote.transact(15, data, reply, 0);
            // The reply begins with an exception header. readException rethrows what the remote
            // side reported and otherwise moves past the header, so it must come before readInt.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling happens in finally, so both Parcels return to the pool even when transact
            // or readException throws. Neither may be touched afterwards.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepI(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            // A null callback is sent as a null binder. Otherwise the callback's binder is passed,
            // giving the remote side a reference back into this process.
            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            // The codes do not follow the letters. StepI sends 6, StepH 5, StepG 4, StepF 7, StepE
            // 9, StepD 2, StepC 3, StepB 1 and StepA 8. Only the number decides which remote step
            // runs.
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepH(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            // writeByteArray writes the length then the bytes. A null array is written as length
            // -1 with no bytes.
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepG(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepF(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepE(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepD(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepC(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepB(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int runKernelStepA(byte[] indata, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(indata);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readKernelValueA(byte tagId, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        BinderRet result;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByte(tagId);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(13, data, reply, 0);
            reply.readException();
            // The remote side writes 0 when it has no result. Any other value means a BinderRet
            // follows, and CREATOR rebuilds it from the remaining bytes of the reply.
            if (0 != reply.readInt()) {
                result = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readKernelValueB(byte index, byte type,KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        BinderRet result;
        try {
            data.writeInterfaceToken(getDescriptor());
            // Index is written before type. Swapping them would silently pass each byte as the
            // other, since both are single bytes.
            data.writeByte(index);
            data.writeByte(type);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(12, data, reply, 0);
            reply.readException();
            if (0 != reply.readInt()) {
                result = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readKernelValueC(byte tagId, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        BinderRet result;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByte(tagId);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            // readKernelValueC uses code 14, while readKernelValueA uses 13 and readKernelValueD
            // uses 11. These three methods carry identical arguments, so the code alone tells the
            // remote side which read is meant.
            remote.transact(14, data, reply, 0);
            reply.readException();
            if (0 != reply.readInt()) {
                result = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readKernelValueD(byte tagId, KernelMsgReport cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        BinderRet result;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByte(tagId);

            IBinder cbBinder = cb != null ? cb.asBinder() : null;
            data.writeStrongBinder(cbBinder);

            remote.transact(11, data, reply, 0);
            reply.readException();
            if (0 != reply.readInt()) {
                result = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BinderRet readKernelData(byte[] bysLens) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        BinderRet result;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeByteArray(bysLens);

            remote.transact(10, data, reply, 0);
            reply.readException();
            if (0 != reply.readInt()) {
                result = BinderRet.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
