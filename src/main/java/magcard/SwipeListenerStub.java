/*
 * Receiving side of SwipeListener. It is a Binder whose onTransact unpacks onSwiped, onStopped and
 * onError transactions and calls the abstract methods that SwipeListenerBridge implements. Unlike
 * MagCardStub, the three handled cases break out of the switch and share one writeNoException at
 * the end, so each gets an empty success reply.
 */
package magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.magcard.MagCardTrackData;

public abstract class SwipeListenerStub extends Binder implements SwipeListener {
    public static final String DESCRIPTOR = "com.dralero.dev.magcard.IOnSwipedListener";
    /**
     * These codes must match the ones SwipeListenerProxy sends; they start again at
     * FIRST_CALL_TRANSACTION because they belong to a separate descriptor.
     */
    public static final int TRANSACTION_onSwiped = FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_onStopped = FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_onError = FIRST_CALL_TRANSACTION + 2;

    public SwipeListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static SwipeListener asInterface(IBinder binder) {
        // A null binder maps to null, which MagCardStub then passes to startSwipe as the listener.
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof SwipeListener) {
            return (SwipeListener) iInterface;
        } else {
            return new SwipeListenerProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onSwiped: {
                data.enforceInterface(DESCRIPTOR);

                MagCardTrackData trackData = null;
                // A nonzero marker means a MagCardTrackData follows in the parcel.
                if (data.readInt() != 0) {
                    trackData = (MagCardTrackData) MagCardTrackData.CREATOR.createFromParcel(data);
                }

                onSwiped(trackData);
                break;
            }
            case TRANSACTION_onStopped: {
                data.enforceInterface(DESCRIPTOR);
                onStopped();
                break;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);

                // These are read in the order SwipeListenerProxy.onError writes them: the code
                // first, then the message.
                int errorCode = data.readInt();
                String msg = data.readString();
                onError(errorCode, msg);
                break;
            }
            default: {
                // Returning here skips writeNoException, so unknown codes get Binder's default
                // result.
                return super.onTransact(code, data, reply, flags);
            }

        }
        reply.writeNoException();
        return true;
    }
}
