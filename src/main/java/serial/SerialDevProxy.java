/*
 * Client side of the serial device binder protocol. Each call packs its arguments into a Parcel
 * and sends it to the remote binder with the matching SerialDevStub transaction code, then unpacks
 * an int status from the reply. Arguments must be written in the same order that
 * SerialDevStub.onTransact reads them. Both Parcels are recycled in finally, even when the
 * transaction fails.
 */
package serial;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Serial device operations proxy. */
public class SerialDevProxy implements SerialDev {

    public IBinder binder;

    public SerialDevProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getInterfaceDescriptor() {
        return "com.dralero.dev.serial.ISerialDev";
    }

    @Override
    public int configure(int baudRate, byte dataBit, byte stopBit, byte parity, byte flow,
                         SerialReceiver rec) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.serial.ISerialDev");
            _data.writeInt(baudRate);
            _data.writeByte(dataBit);
            _data.writeByte(stopBit);
            _data.writeByte(parity);
            _data.writeByte(flow);
            // A null receiver is sent as a null binder, which SerialDevStub.asInterface turns back
            // into null on the receiving side.
            _data.writeStrongBinder(rec != null ? rec.asBinder() : null);

            this.binder.transact(SerialDevStub.TRANSACTION_configure, _data, _reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read;
            // the status int follows the no-exception marker written by the stub.
            _reply.readException();
            result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public int write(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int result;
        try {
            _data.writeInterfaceToken("com.dralero.dev.serial.ISerialDev");
            _data.writeByteArray(data);

            this.binder.transact(SerialDevStub.TRANSACTION_write, _data, _reply, 0);
            _reply.readException();
            result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    @Override
    public int close() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.serial.ISerialDev");

            this.binder.transact(SerialDevStub.TRANSACTION_close, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
