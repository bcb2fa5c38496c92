/*
 * Server-side base for IIdCard: a subclass implements readCard, close and open, and onTransact
 * decodes incoming Parcels into those calls. asInterface gives callers either the local object or
 * an IdCardProxy for a remote one.
 */
package app.idcard2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IdCardStub extends Binder implements IIdCard {
    public static final String DESCRIPTOR = "com.dralero.dev.idcard.IIDCard";
    public static final int TRANSACTION_readCard = 1;
    public static final int TRANSACTION_close = 2;
    public static final int TRANSACTION_open = 3;

    /**
     * Registering under DESCRIPTOR lets queryLocalInterface return this object to callers in the
     * same process.
     */
    public IdCardStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IIdCard asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface == null || !(iInterface instanceof IIdCard)) {
            return new IdCardProxy(binder);
        }

        return (IIdCard) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_readCard:
                // The token check rejects parcels not written with this descriptor, which
                // IdCardProxy writes first.
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the proxy's write order, the int timeout then the listener
                // binder; a null binder yields a null listener.
                readCard(data.readInt(), CardReadListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_close:
                data.enforceInterface(DESCRIPTOR);
                close();
                reply.writeNoException();
                return true;
            case TRANSACTION_open:
                data.enforceInterface(DESCRIPTOR);
                open();
                reply.writeNoException();
                return true;
            // Answers with the descriptor without a token check.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
