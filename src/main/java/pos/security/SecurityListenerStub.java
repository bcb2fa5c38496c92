/*
 * Receiving side of the SecurityListener binder interface. Each incoming transaction has its
 * interface token checked, its arguments read from the Parcel in declaration order, and the
 * matching notify method called on this object. Subclasses such as SecurityListenerRelay supply
 * the notify methods. asInterface turns an IBinder into a SecurityListener: the object itself when
 * it lives in the same process, and a SecurityListenerProxy otherwise.
 */
package pos.security;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SecurityListenerStub extends Binder implements SecurityListener {

    /**
     * Interface name that the proxy writes as the token and that enforceInterface checks here;
     * both sides must use the same string.
     */
    public static final java.lang.String DESCRIPTOR = "IPosSecurityListener";
    /**
     * Transaction codes shared with SecurityListenerProxy. Each value must stay unique and the two
     * sides must agree, or a call lands in the wrong method.
     */
    public static final int TRANSACTION_notifyError = 2;
    public static final int TRANSACTION_notifyHwSelfCheck = 7;
    public static final int TRANSACTION_notifyHwSensorTriggered = 8;
    public static final int TRANSACTION_notifyInfo = 1;
    public static final int TRANSACTION_notifyKeyboardInput = 4;
    public static final int TRANSACTION_notifyKeyboardShow = 3;
    public static final int TRANSACTION_notifyPedKeyManage = 9;
    public static final int TRANSACTION_notifyPedPinBlock = 5;
    public static final int TRANSACTION_notifyPedVerifyPin = 6;

    public SecurityListenerStub() {
        // Registering this object under DESCRIPTOR makes queryLocalInterface return it, which is
        // how asInterface avoids a proxy within one process.
        attachInterface(this, DESCRIPTOR);
    }

    public static SecurityListener asInterface(android.os.IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process returns null from queryLocalInterface, so it gets wrapped.
        // The instanceof check also wraps a local object registered under this name that does not
        // implement SecurityListener.
        if (localInterface == null || !(localInterface instanceof SecurityListener)) {
            return new SecurityListenerProxy(binder);
        }
        return (SecurityListener) localInterface;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query without a token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_notifyInfo: {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first readInt fills errorCode and
                // the second fills data, matching the proxy's write order.
                notifyInfo(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyError: {
                data.enforceInterface(DESCRIPTOR);
                notifyError(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyKeyboardShow: {
                data.enforceInterface(DESCRIPTOR);
                // The array is read before the int because notifyKeyboardShow declares the array
                // first.
                notifyKeyboardShow(data.createByteArray(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyKeyboardInput: {
                data.enforceInterface(DESCRIPTOR);
                notifyKeyboardInput(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyPedPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                notifyPedPinBlock(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyPedVerifyPin: {
                data.enforceInterface(DESCRIPTOR);
                notifyPedVerifyPin(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyHwSelfCheck: {
                data.enforceInterface(DESCRIPTOR);
                notifyHwSelfCheck(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyHwSensorTriggered: {
                data.enforceInterface(DESCRIPTOR);
                notifyHwSensorTriggered(data.readInt(), data.createByteArray(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyPedKeyManage: {
                data.enforceInterface(DESCRIPTOR);
                notifyPedKeyManage(data.readInt());
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above, including unknown ones, go to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
