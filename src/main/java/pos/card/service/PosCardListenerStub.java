/*
 * Receiving side of PosCardListener: subclasses implement the three callbacks, and onTransact
 * decodes incoming Binder calls into them. It reads arguments in the order PosCardListenerProxy
 * writes them. The constructor registers this object under the descriptor, so asInterface hands
 * back the object itself within the same process and a PosCardListenerProxy otherwise.
 */
package pos.card.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PosCardListenerStub extends Binder implements PosCardListener {
    public static final String DESCRIPTOR = "IPosCardListener";
    public static final int TRANSACTION_onCardStatusChanged = 1;
    public static final int TRANSACTION_onCardError = 2;
    public static final int TRANSACTION_onCardInserted = 3;

    public PosCardListenerStub() {
        this.attachInterface(this, "IPosCardListener");
    }

    public static PosCardListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iin =  binder.queryLocalInterface("IPosCardListener");
            // queryLocalInterface finds the object registered by the constructor only when the
            // binder lives in this process; a null binder gives null above.
            return iin != null && iin instanceof PosCardListener ? (PosCardListener)iin : new PosCardListenerProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                data.enforceInterface("IPosCardListener");
                // Java evaluates arguments left to right, so the first int read is slotId and the
                // second is cardStatus.
                this.onCardStatusChanged(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("IPosCardListener");
                this.onCardError(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("IPosCardListener");
                this.onCardInserted(data.readInt());
                reply.writeNoException();
                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                // The interface query is answered with the descriptor so callers can check what
                // this binder implements.
                reply.writeString("IPosCardListener");
                return true;
            default:
                // Unlisted codes fall through to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
