/*
 * Service half of IMagCard. It is a Binder whose onTransact decodes each incoming transaction,
 * calls the matching IMagCard method a subclass supplies, and writes the reply in the layout
 * MagCardProxy reads. asInterface is the client entry point, and it picks either the local object
 * or a proxy.
 */
package magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.magcard.MagCardCmd;

public abstract class MagCardStub extends Binder implements IMagCard {
    /**
     * The constructor registers this descriptor through attachInterface, so queryLocalInterface
     * finds this object for callers in the same process.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.magcard.IMagCard";

    /**
     * The codes are fixed offsets from FIRST_CALL_TRANSACTION and must match on both sides;
     * changing one would route calls to the wrong method.
     */
    public static final int TRANSACTION_startSwipe = IBinder.FIRST_CALL_TRANSACTION;

    public static final int TRANSACTION_readCard = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 2;

    public static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;

    public static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 4;

    public MagCardStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IMagCard asInterface(IBinder binder) {
        // A null binder gives a null interface rather than a proxy.
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        // In the same process, calls go straight to the stub object with no parceling.
        if (iInterface != null && iInterface instanceof IMagCard) {
            return (IMagCard) iInterface;
        } else {
            return new MagCardProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same string the proxy writes as
            // its token.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_startSwipe: {
                // enforceInterface throws SecurityException when the parcel's token does not
                // match, before any argument is read.
                data.enforceInterface("com.dralero.dev.magcard.IMagCard");
                MagCardCmd cmd = null;
                if (data.readInt() != 0) {
                    cmd = (MagCardCmd) MagCardCmd.CREATOR.createFromParcel(data);
                }

                IBinder listenerBinder = data.readStrongBinder();
                // The listener binder is wrapped, so a listener in another process is reached
                // through SwipeListenerProxy.
                SwipeListener listener = SwipeListenerStub.asInterface(listenerBinder);

                startSwipe(cmd, listener);
                // This is reached only if startSwipe returns normally; a RemoteException from the
                // implementation propagates out of onTransact instead.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_readCard: {
                data.enforceInterface("com.dralero.dev.magcard.IMagCard");
                MagCardCmd cmd = null;
                if (data.readInt() != 0) {
                    cmd = (MagCardCmd) MagCardCmd.CREATOR.createFromParcel(data);
                }

                BinderRet ret = readCard(cmd);
                reply.writeNoException();
                if (ret != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value as it is
                    // written into the reply.
                    ret.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }

                return true;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface("com.dralero.dev.magcard.IMagCard");
                boolean ret = cancel();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_setEnabled: {
                data.enforceInterface("com.dralero.dev.magcard.IMagCard");
                boolean enable = data.readInt() != 0;
                boolean ret = setEnabled(enable);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_getState: {
                data.enforceInterface("com.dralero.dev.magcard.IMagCard");
                int ret = getState();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
        }
        // Other codes, including system ones, go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
