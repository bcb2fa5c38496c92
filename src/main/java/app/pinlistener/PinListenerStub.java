/*
 * Receives PinListener calls on the callee side: a subclass supplies the four callbacks, and
 * onTransact unpacks each incoming Parcel and calls the matching one. asInterface turns an IBinder
 * into a PinListener. It returns the local object when it is in this process and a
 * PinListenerProxy otherwise. The descriptor and transaction codes defined here are shared with
 * the proxy, so both sides must agree on them.
 */
package app.pinlistener;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

abstract public class PinListenerStub extends android.os.Binder implements PinListener {
    public static final String DESCRIPTOR = "com.dralero.dev.pinpad.IGetPinListener";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; renumbering one without the proxy seeing the
     * same value routes a call to the wrong callback.
     */
    public static final int TRANSACTION_onPinBlock = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_onKeyPressed = IBinder.FIRST_CALL_TRANSACTION + 3;

    public PinListenerStub() {
        // Registering the descriptor lets queryLocalInterface in asInterface find this object
        // within the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Null gives null; a same-process binder is cast straight to PinListener, so callbacks run as
     * direct calls with no parceling.
     */
    public static PinListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof PinListener) {
            return (PinListener) iin;
        }
        return new PinListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                byte[] pinBlock = data.createByteArray();
                this.onPinBlock(pinBlock);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCancel: {
                data.enforceInterface(DESCRIPTOR);
                this.onCancel();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFailed: {
                data.enforceInterface(DESCRIPTOR);
                // Fields are read in the order the proxy wrote them, errCode before errInfo;
                // swapping either side misreads both.
                int errCode = data.readInt();
                String errInfo = data.readString();
                this.onFailed(errCode, errInfo);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onKeyPressed: {
                data.enforceInterface(DESCRIPTOR);
                int key = data.readInt();
                this.onKeyPressed(key);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
