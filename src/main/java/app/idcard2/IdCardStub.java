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

    public IdCardStub() {
        // Lets queryLocalInterface return this object to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A local stub is returned as is, and any other binder is wrapped in
     * IdCardProxy.
     */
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
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case TRANSACTION_readCard:
                // Rejects a parcel whose interface token is not DESCRIPTOR.
                parcel.enforceInterface(DESCRIPTOR);
                readCard(parcel.readInt(), CardReadListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case TRANSACTION_close:
                parcel.enforceInterface(DESCRIPTOR);
                close();
                parcel2.writeNoException();
                return true;
            case TRANSACTION_open:
                parcel.enforceInterface(DESCRIPTOR);
                open();
                parcel2.writeNoException();
                return true;
            // Replies with the descriptor alone, without an exception header.
            case 1598968902:
                parcel2.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
