/*
 * Remote end of the receive callback. onReceive packs the byte array behind the receiver's
 * interface token, sends it with SerialReceiverStub's transaction code and waits for the reply.
 * Any exception reported by the listener's process is rethrown from readException, and both
 * Parcels are recycled in finally.
 */
package serial;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Serial receive proxy. */
public class SerialReceiverProxy implements SerialReceiver {

    public IBinder binder;

    public SerialReceiverProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getInterfaceDescriptor() {
        return "com.dralero.dev.serial.ISerialReceiver";
    }

    @Override
    public void onReceive(byte[] rv) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.serial.ISerialReceiver");
            _data.writeByteArray(rv);
            this.binder.transact(SerialReceiverStub.TRANSACTION_onReceive, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
