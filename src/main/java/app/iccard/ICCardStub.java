/*
 * Service side of the IC card binder: a subclass implements the five ICCard methods, and
 * onTransact decodes each incoming parcel by transaction code, checks the interface token, calls
 * the matching method and writes a no-exception header followed by the result. asInterface gives
 * clients an ICCard for any binder, using the object itself when it lives in the same process and
 * an ICCardProxy otherwise.
 */
package app.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class ICCardStub
        extends Binder
        implements ICCard {

    /**
     * Used both to register this object in the constructor and as the token every transaction must
     * carry.
     */
    public static final String DESCRIPTOR
                    = "com.dralero.dev.iccard.IICCard";

    /**
     * Codes must stay equal between this class and ICCardProxy; they start at 1, the value of
     * IBinder.FIRST_CALL_TRANSACTION.
     */
    public static final int TRANSACTION_getState = 1;

    public static final int TRANSACTION_getInfo = 2;

    public static final int TRANSACTION_transmit = 3;

    public static final int TRANSACTION_sendCommand = 4;

    public static final int TRANSACTION_getStatus = 5;

    public ICCardStub() {
        // Registering under DESCRIPTOR is what lets queryLocalInterface find this object for
        // in-process callers.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static ICCard asInterface(IBinder binder) {
        // A null binder gives a null ICCard rather than a proxy.
        if (binder == null) return null;

        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if ((iin != null)
                && (iin instanceof ICCard))
            return (ICCard) iin;

        return new ICCardProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags
    ) throws RemoteException {

        switch (code) {

            // Answers the framework's descriptor query without a token check.
            case INTERFACE_TRANSACTION: {

                reply.writeString(DESCRIPTOR);

                return true;
            }
            case TRANSACTION_getState: {

                // Throws SecurityException when the caller's token differs from DESCRIPTOR, before
                // the method runs.
                data.enforceInterface(DESCRIPTOR);
                int _result = state();
                reply.writeNoException();
                reply.writeInt(_result);

                return true;
            }
            case TRANSACTION_getInfo: {

                data.enforceInterface(DESCRIPTOR);
                BinderRet _result = this.getInfo();
                reply.writeNoException();
                // Writes 1 before a non-null BinderRet and 0 for null, the marker ICCardProxy
                // reads to decide whether to build a BinderRet.
                if ((_result != null)) {

                    reply.writeInt(1);

                    _result.writeToParcel(reply,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                } else {

                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getStatus: {

                data.enforceInterface(DESCRIPTOR);
                int _result = this.getStatus();
                reply.writeNoException();
                reply.writeInt(_result);

                return true;
            }
            case TRANSACTION_transmit: {

                data.enforceInterface(DESCRIPTOR);
                byte[] request = data.createByteArray();
                BinderRet _result = this.transmit(request);
                reply.writeNoException();
                if ((_result != null)) {

                    reply.writeInt(1);

                    _result.writeToParcel(reply,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                } else {

                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_sendCommand: {

                data.enforceInterface(DESCRIPTOR);
                byte[] request = data.createByteArray();
                int _result = this.sendCommand(request);
                reply.writeNoException();
                reply.writeInt(_result);

                return true;
            }
        }
        // Codes not handled above go to Binder.onTransact, which answers other system transactions
        // and returns false for unknown ones.
        return super.onTransact(code, data, reply, flags);
    }

}
