/*
 * Server-side base for the printer binder interface: a service subclasses it and implements the
 * IPrinter methods, while onTransact unpacks each incoming Parcel by transaction code and calls
 * them. asInterface hands callers either the local object, when the binder lives in the same
 * process, or a PrinterProxy wrapping a remote binder.
 */
package app.printer4;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrinterStub extends Binder implements IPrinter {
    /**
     * Interface token written by PrinterProxy and checked by every enforceInterface call below.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.printer.IPrinter";

    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION; PrinterProxy sends these same constants,
     * so renumbering changes the wire protocol for both sides.
     */
    public static final int TRANSACTION_printData = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
    public static final int TRANSACTION_printBitmap = (IBinder.FIRST_CALL_TRANSACTION + 2);
    public static final int TRANSACTION_printBitmapWithOffset = (IBinder.FIRST_CALL_TRANSACTION + 3);
    public static final int TRANSACTION_setLevel = (IBinder.FIRST_CALL_TRANSACTION + 4);
    public static final int TRANSACTION_printDataAt = (IBinder.FIRST_CALL_TRANSACTION + 5);

    public PrinterStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface finds it for same-process
        // callers.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IPrinter asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null result means the binder is this process's own stub, so its methods are called
        // directly without parceling.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IPrinter) {
            return (IPrinter) iin;
        }
        // Any other binder, including one from another process, is wrapped in a proxy that
        // marshals calls.
        return new PrinterProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            // Answers the standard descriptor query without checking a token.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_printData: {
                // Throws SecurityException when the caller's token does not match DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                byte[] rawData;
                rawData = data.createByteArray();
                IPrinterStateListener listener;
                // A null binder yields a null listener; a remote one is wrapped in a
                // StateListenerProxy.
                listener = StateListenerStub.asInterface(data.readStrongBinder());
                this.printData(rawData, listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface(DESCRIPTOR);
                int status = this.getStatus();
                // The no-exception header must precede the status int, matching PrinterProxy's
                // readException followed by readInt.
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            case TRANSACTION_printBitmap: {
                data.enforceInterface(DESCRIPTOR);
                Bitmap bitmap;
                // Reads the presence flag written by the proxy; 0 means the bitmap argument is
                // null.
                if ((0 != data.readInt())) {
                    bitmap = Bitmap.CREATOR.createFromParcel(data);
                } else {
                    bitmap = null;
                }
                int offset;
                offset = data.readInt();
                IPrinterStateListener listener;
                listener = StateListenerStub.asInterface(data.readStrongBinder());
                this.printBitmap(bitmap, offset, listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_printBitmapWithOffset: {
                data.enforceInterface(DESCRIPTOR);
                Bitmap bitmap;
                if ((0 != data.readInt())) {
                    bitmap = Bitmap.CREATOR.createFromParcel(data);
                } else {
                    bitmap = null;
                }
                int offset;
                offset = data.readInt();
                IPrinterStateListener listener;
                listener = StateListenerStub.asInterface(data.readStrongBinder());
                this.printBitmapWithOffset(bitmap, offset, listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setLevel: {
                data.enforceInterface(DESCRIPTOR);
                int level;
                level = data.readInt();
                this.setLevel(level);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_printDataAt: {
                data.enforceInterface(DESCRIPTOR);
                byte[] rawData;
                rawData = data.createByteArray();
                int offset;
                offset = data.readInt();
                IPrinterStateListener listener;
                listener = StateListenerStub.asInterface(data.readStrongBinder());
                this.printDataAt(rawData, offset, listener);
                reply.writeNoException();
                return true;
            }
            default: {
                // Codes not listed here go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
