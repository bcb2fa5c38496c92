/*
 * Service side of the serial device binder protocol. Subclasses implement configure, write and
 * close, and onTransact decodes each incoming Parcel, calls the matching method, and replies with
 * a no-exception marker followed by the int status. asInterface gives callers either the local
 * object or a SerialDevProxy for the same binder.
 */
package serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Serial device operations stub. */
public abstract class SerialDevStub extends Binder implements SerialDev {

    public static final String DESCRIPTOR = "com.dralero.dev.serial.ISerialDev";
    /**
     * These codes are shared with SerialDevProxy; the remote end must number configure, close and
     * write the same way and in the same order.
     */
    public static final int TRANSACTION_configure = FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_close = FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_write = FIRST_CALL_TRANSACTION + 2;

    public SerialDevStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static SerialDev asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns the object registered by attachInterface when the binder
            // lives in this process, so calls skip marshalling; any other binder is wrapped in a
            // proxy.
            return (SerialDev) ((iin != null && iin instanceof SerialDev) ? iin : new SerialDevProxy(binder));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int result;
        switch (code) {
            case TRANSACTION_configure:
                // Rejects a Parcel whose interface token differs from DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                int baudRate = data.readInt();
                byte dataBit = data.readByte();
                byte stopBit = data.readByte();
                byte parity = data.readByte();
                byte flow = data.readByte();
                SerialReceiver rec = SerialReceiverStub.asInterface(data.readStrongBinder());
                result = this.configure(baudRate, dataBit, stopBit, parity, flow, rec);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_close:
                data.enforceInterface(DESCRIPTOR);
                result = this.close();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_write:
                data.enforceInterface(DESCRIPTOR);
                byte[] dataBytes = data.createByteArray();
                result = this.write(dataBytes);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            // Answers the standard descriptor query, so callers can check which interface this
            // binder implements.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
