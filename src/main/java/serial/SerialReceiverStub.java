/*
 * Local end of the receive callback. The serial service sends a Parcel holding the received bytes;
 * onTransact reads them back into an array and hands them to the subclass's onReceive, such as
 * ReceiverWrapper's. asInterface returns this object directly within one process and a
 * SerialReceiverProxy otherwise.
 */
package serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Serial receive stub. */
public abstract class SerialReceiverStub extends Binder implements SerialReceiver {

    public static final String DESCRIPTOR = "com.dralero.dev.serial.ISerialReceiver";
    public static final int TRANSACTION_onReceive = FIRST_CALL_TRANSACTION;

    public SerialReceiverStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static SerialReceiver asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            return (SerialReceiver) ((iin != null && iin instanceof SerialReceiver) ? iin : new SerialReceiverProxy(binder));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_onReceive:
                data.enforceInterface(DESCRIPTOR);
                byte[] rv = data.createByteArray();
                // writeNoException is reached only after onReceive returns normally.
                onReceive(rv);
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
