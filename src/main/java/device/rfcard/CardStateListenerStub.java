/*
 * Receiving side of the card-event listener. The constructor registers the object under DESCRIPTOR
 * so that a same-process lookup finds it. asInterface turns a binder into a listener. onTransact
 * unpacks each incoming call and dispatches it to the abstract onCardDetected or onCardRemoved,
 * which CardStateForwarder implements.
 */
package device.rfcard;

import android.nfc.Tag;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CardStateListenerStub extends Binder implements CardStateListener {
    public static final String DESCRIPTOR = "com.dralero.dev.rfcard.ICardStateListener";
    public static final int CODE_CARD_DETECTED = 1;
    public static final int CODE_CARD_REMOVED = 2;

    public CardStateListenerStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder whose local interface is a CardStateListener is returned
     * as is, so in-process calls skip parceling. Any other binder is wrapped in a
     * CardStateListenerProxy.
     */
    public static CardStateListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface != null && iInterface instanceof CardStateListener) ? (CardStateListener) iInterface : new CardStateListenerProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data_in, Parcel reply_out, int flags) throws RemoteException {
        boolean hasCard;
        switch(code) {
            case 1:
                data_in.enforceInterface(DESCRIPTOR);
                int slot = data_in.readInt();
                // The sender writes a presence flag before the tag: nonzero means a Tag parcel
                // follows, and zero means the listener receives a null tag.
                hasCard = data_in.readInt() != 0;
                android.nfc.Tag tag = null;
                if (hasCard) {
                    tag = android.nfc.Tag.CREATOR.createFromParcel(data_in);
                }

                this.onCardDetected(slot, tag);
                reply_out.writeNoException();
                return true;
            case 2:
                data_in.enforceInterface(DESCRIPTOR);
                this.onCardRemoved();
                reply_out.writeNoException();
                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply_out.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data_in, reply_out, flags);
        }
    }
}
