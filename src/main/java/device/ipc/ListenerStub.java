/*
 * Receiving side of IPosAccessoryListener. A subclass implements the three callbacks, and
 * onTransact unpacks each incoming parcel and dispatches it to them by code. asInterface turns a
 * binder into a listener: it returns the local object when the binder belongs to this process and
 * wraps the binder in a ListenerProxy otherwise.
 */
package device.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ListenerStub extends Binder implements PosAccessoryListener {

    public static final String DESCRIPTOR = "IPosAccessoryListener";

    public static final int TRANSACTION_onKeyEvent = 1;

    public static final int TRANSACTION_onStatusChanged = 2;

    public static final int TRANSACTION_onDataReceived = 3;

    /**
     * Registering under the descriptor lets queryLocalInterface in asInterface find this object,
     * so callers in the same process skip parceling.
     */
    public ListenerStub() {
        this.attachInterface((IInterface) this, "IPosAccessoryListener");
    }

    public static PosAccessoryListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface local = iBinder.queryLocalInterface("IPosAccessoryListener");
            // The instanceof check makes a local interface of some other type fall back to a proxy
            // instead of a bad cast.
            return local != null && local instanceof PosAccessoryListener?
                                                  (PosAccessoryListener)local : new ListenerProxy(iBinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch(code) {
            // Each case checks the token before reading arguments, and the arguments are read in
            // the order ListenerProxy writes them.
            case 1:
                data.enforceInterface("IPosAccessoryListener");
                this.onKeyEvent(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("IPosAccessoryListener");
                this.onStatusChanged(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("IPosAccessoryListener");
                // createByteArray rebuilds the array that ListenerProxy.onDataReceived wrote with
                // writeByteArray.
                this.onDataReceived(data.createByteArray());
                reply.writeNoException();
                return true;
            // interface transaction: report the descriptor
            case 1598968902:
                reply.writeString("IPosAccessoryListener");
                return true;
            default:
                // Any other code goes to Binder's default handling, which returns false for codes
                // it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
