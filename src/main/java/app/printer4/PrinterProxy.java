/*
 * Client-side binder proxy for IPrinter: each call packs its arguments into a Parcel after the
 * interface token, sends a synchronous transact with the matching PrinterStub code, and rethrows
 * any exception the service reported. Arguments are written in exactly the order
 * PrinterStub.onTransact reads them, so the two classes must change together.
 */
package app.printer4;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PrinterProxy implements IPrinter {

    /**
     * Binder of the remote service; every call goes through it and asBinder returns it.
     */
    public IBinder remote;

    public PrinterProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void setLevel(int level) throws RemoteException {
        // Both parcels come from the shared pool and are recycled in finally even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must equal PrinterStub.DESCRIPTOR, or the stub's enforceInterface rejects
            // the call.
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            data.writeInt(level);
            // Flag 0 makes the call synchronous, so this blocks until the service has replied.
            this.remote.transact(PrinterStub.TRANSACTION_setLevel, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; otherwise the call returns
            // normally.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void printBitmapWithOffset(Bitmap bmp, int offset, IPrinterStateListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            // A 1 or 0 presence flag precedes the bitmap so the stub knows whether to read one; a
            // null bitmap is sent as just the 0.
            if (bmp != null) {
                data.writeInt(1);
                bmp.writeToParcel(data, 0);
            } else data.writeInt(0);
            data.writeInt(offset);
            IBinder binder = null;
            if (listener != null) {
                binder = listener.asBinder();
            }
            // A null listener is written as a null binder, which the stub turns back into a null
            // listener.
            data.writeStrongBinder(binder);
            this.remote.transact(PrinterStub.TRANSACTION_printBitmapWithOffset, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {

        int rev = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            remote.transact(PrinterStub.TRANSACTION_getStatus, data, reply, 0);
            reply.readException();
            // The status int follows the no-exception header, so it can only be read after
            // readException.
            rev = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return rev;
    }

    public String getInterfaceDescriptor() {
        return PrinterStub.DESCRIPTOR;
    }


    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void printData(byte[] rawData, IPrinterStateListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            // Null raw data is encoded by writeByteArray so that createByteArray on the stub side
            // yields null again.
            data.writeByteArray(rawData);
            IBinder binder = null;
            if (listener != null) {
                binder = listener.asBinder();
            }
            data.writeStrongBinder(binder);
            this.remote.transact(PrinterStub.TRANSACTION_printData, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void printDataAt(byte[] rawData, int offset, IPrinterStateListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            data.writeByteArray(rawData);
            // The offset goes after the byte array, matching the read order in the stub's
            // printDataAt case.
            data.writeInt(offset);
            IBinder binder = null;
            if (listener != null) {
                binder = listener.asBinder();
            }
            data.writeStrongBinder(binder);
            this.remote.transact(PrinterStub.TRANSACTION_printDataAt, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void printBitmap(Bitmap bmp, int offset, IPrinterStateListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.printer.IPrinter");
            if (bmp != null) {
                data.writeInt(1);
                bmp.writeToParcel(data, 0);
            } else data.writeInt(0);
            data.writeInt(offset);
            IBinder binder = null;
            if (listener != null) {
                binder = listener.asBinder();
            }
            data.writeStrongBinder(binder);
            this.remote.transact(PrinterStub.TRANSACTION_printBitmap, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
