package app.idcard2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.idcard.IDCardInfo;

/**
 * Receives listener calls from the remote service on a binder thread, and subclasses such as
 * HandlerListener decide where they run.
 */
public abstract class CardReadListenerStub extends Binder implements CardReadListener {
    public static final String DESCRIPTOR = "com.dralero.dev.idcard.IOnIDCardReadListener";
    /**
     * Codes 1 to 3 must match what the sending side uses for each call.
     */
    public static final int TRANSACTION_onCardRead = 1;
    public static final int TRANSACTION_onError = 2;
    public static final int TRANSACTION_onCancel = 3;

    public CardReadListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A local stub is returned as is, and any other binder is wrapped in
     * CardReadListenerProxy.
     */
    public static CardReadListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface == null || !(iInterface instanceof CardReadListener)) {
            return new CardReadListenerProxy(binder);
        }

        return (CardReadListener) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case TRANSACTION_onCardRead:
                parcel.enforceInterface(DESCRIPTOR);
                // A leading int marks presence. 0 gives null info; otherwise an IDCardInfo follows
                // in the parcel.
                onCardRead(parcel.readInt() != 0 ? (IDCardInfo) IDCardInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case TRANSACTION_onError:
                parcel.enforceInterface(DESCRIPTOR);
                onError(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case TRANSACTION_onCancel:
                parcel.enforceInterface(DESCRIPTOR);
                onCancel();
                parcel2.writeNoException();
                return true;
            // Replies with the descriptor alone, without an exception header.
            case 1598968902:
                parcel2.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
