/*
 * Server-side binder base for the 102 memory-card contract: a concrete subclass supplies the seven
 * operations, and onTransact unpacks each incoming parcel, calls the matching method and writes
 * the result back. The constructor attaches this object under the descriptor, so asInterface given
 * a binder from the same process returns the object directly instead of wrapping it in a
 * MemoryCard102Proxy. Transaction codes and argument order here are the counterpart of the
 * literals in MemoryCard102Proxy, and the two sides must change together or calls are misrouted.
 */
package device.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class MemoryCard102Stub extends Binder implements MemoryCard102Interface {
    /**
     * Same string that every case checks with enforceInterface and that the proxy writes as its
     * token.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.memorycard.IMemoryCard102";
    /**
     * Codes 1 to 7 are the numbers the proxy sends as literals, so renumbering one needs the same
     * change in MemoryCard102Proxy.
     */
    public static final int TRANSACTION_activate = 1;
    public static final int TRANSACTION_writeSector = 2;
    public static final int TRANSACTION_readSector = 3;
    public static final int TRANSACTION_state = 4;
    public static final int TRANSACTION_authenticate = 5;
    public static final int TRANSACTION_writeData = 6;
    public static final int TRANSACTION_verifyPassword = 7;

    public MemoryCard102Stub() {
        this.attachInterface(this, "com.dralero.dev.memorycard.IMemoryCard102");
    }

    /**
     * Returns null for a null binder; a local MemoryCard102Interface registered under the
     * descriptor is returned as is, and any other binder is wrapped in a new MemoryCard102Proxy.
     */
    public static MemoryCard102Interface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface iInterface =
                    iBinder.queryLocalInterface("com.dralero.dev.memorycard.IMemoryCard102");
            return (iInterface != null && iInterface instanceof MemoryCard102Interface)
                            ? (MemoryCard102Interface) iInterface
                            : new MemoryCard102Proxy(iBinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        int _result;
        // INTERFACE_TRANSACTION is answered with the descriptor string so a caller can ask which
        // interface this binder implements.
        if (code != INTERFACE_TRANSACTION) {
            byte[] _arg1;
            switch (code) {
                case TRANSACTION_activate:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _result = this.activate();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_writeSector:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    // _arg2 and _arg5 are read in the order the proxy wrote sec and blocks, and
                    // the data array comes after them.
                    int _arg2 = data.readInt();
                    int _arg5 = data.readInt();
                    _arg1 = data.createByteArray();
                    _result = this.writeSector(_arg2, _arg5, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_readSector:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _arg2 = data.readInt();
                    _arg5 = data.readInt();
                    BinderRet _result1 = this.readSector(_arg2, _arg5);
                    reply.writeNoException();
                    // Writes 1 followed by the parceled BinderRet, or 0 alone for null, which is
                    // the flag the proxy's readSector tests.
                    if (_result1 != null) {
                        reply.writeInt(1);
                        _result1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_state:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _result = this.state();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_authenticate:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _arg2 = data.readInt();
                    _arg5 = data.readInt();
                    _result = this.authenticate(_arg2, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_writeData:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _arg1 = data.createByteArray();
                    _result = this.writeData(_arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_verifyPassword:
                    data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard102");
                    _arg1 = data.createByteArray();
                    _result = this.verifyPassword(_arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
            }
        } else {
            reply.writeString("com.dralero.dev.memorycard.IMemoryCard102");
            return true;
        }

        // Reached only for codes outside 1 to 7, which the base Binder handles.
        return super.onTransact(code, data, reply, flags);
    }
}
