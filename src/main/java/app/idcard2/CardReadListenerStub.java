/*
 * Receives card-read callbacks over Binder and dispatches them to the abstract CardReadListener
 * methods. Callers turn an IBinder into a listener with asInterface, while transactions sent to a
 * subclass arrive in onTransact, which decodes each Parcel and calls the matching method.
 */
package app.idcard2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.idcard.IDCardInfo;

public abstract class CardReadListenerStub extends Binder implements CardReadListener {
    public static final String DESCRIPTOR = "com.dralero.dev.idcard.IOnIDCardReadListener";
    public static final int TRANSACTION_onCardRead = 1;
    public static final int TRANSACTION_onError = 2;
    public static final int TRANSACTION_onCancel = 3;

    /**
     * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it when
     * caller and listener share a process.
     */
    public CardReadListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static CardReadListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process has no local interface, so calls go through a proxy that
        // marshals them.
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
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_onCardRead:
                data.enforceInterface(DESCRIPTOR);
                // A leading int says whether a parcelable follows: 0 means null info, and any
                // other value means the info is read with IDCardInfo.CREATOR.
                onCardRead(data.readInt() != 0 ? (IDCardInfo) IDCardInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case TRANSACTION_onError:
                data.enforceInterface(DESCRIPTOR);
                onError(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_onCancel:
                data.enforceInterface(DESCRIPTOR);
                onCancel();
                reply.writeNoException();
                return true;
            // This code skips the token check and answers with the descriptor string alone.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
