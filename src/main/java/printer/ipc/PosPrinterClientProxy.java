/*
 * Client-side half of the printer Binder interface: each method packs its arguments into a Parcel
 * after the "IPosPrinterClient" token, then calls transact on the held IBinder with a fixed code.
 * It then rethrows any remote exception and unpacks the result. Codes and argument order must
 * match the switch in PosPrinterClientStub.onTransact, which reads the same fields in the same
 * order and writes a no-exception marker before any result. Every call passes flag 0, so it blocks
 * until the remote implementation returns.
 */
package printer.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;

/**
 * PosPrinterClientStub.asInterface creates instances when the binder lives in another process; the
 * object keeps no state besides that binder.
 */
public class PosPrinterClientProxy implements PosPrinterClient {
    /**
     * Binder of the remote stub; every call transacts on it, and asBinder returns it so the proxy
     * can be passed on inside another Parcel.
     */
    public IBinder remote;

    public PosPrinterClientProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getInterfaceDescriptor() {
        // Returns the same descriptor the stub attaches and that every call writes as its
        // interface token, so the receiver's enforceInterface check passes.
        return PosPrinterClientStub.DESCRIPTOR;
    }

    @Override // printer.ipc.PosPrinterClient
    public void setParameters(String params) throws RemoteException {
        // Parcels come from a shared pool; the finally block recycles both so they go back to the
        // pool even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            data.writeString(params);
            // Flag 0 makes this a two-way call that waits for the reply; code 4 is
            // TRANSACTION_setParameters on the stub.
            this.remote.transact(4, data, reply, 0);
            // Rethrows an exception that the stub side reported in the reply; when none was
            // reported, the call simply returns.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public String getParameters() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public void getPrintState(PosPrintStateInfo state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            // The stub writes an int 1 ahead of the state fields; when this int is 0 the caller's
            // object is left as it was.
            if (reply.readInt() != 0) {
                state.b(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public void setListener(PosPrinterListener l) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            // A null listener is sent as a null binder instead of throwing; otherwise its binder
            // is sent so the printer side can transact back on it.
            data.writeStrongBinder(l != null ? l.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public void addListener(PosPrinterListener l) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            data.writeStrongBinder(l != null ? l.asBinder() : null);
            // Same wire format as setListener, but code 2 makes the stub dispatch to addListener
            // instead.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int printImage(byte[] data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("IPosPrinterClient");
            // writeByteArray writes the length before the bytes, or -1 for null, and the stub's
            // createByteArray reads that back; a payload larger than the Binder transaction buffer
            // makes transact fail.
            request.writeByteArray(data);
            this.remote.transact(18, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int printText(String data, int textSize, int style) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("IPosPrinterClient");
            // Worked example: printText("abc", 24, 1) writes the token, "abc", 24 and 1 in that
            // order. Case 8 of the stub reads text, textSize and style back in the same order,
            // calls the implementation, and writes the int result returned below.
            request.writeString(data);
            request.writeInt(textSize);
            request.writeInt(style);
            this.remote.transact(8, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int printBarcode(String data, int width, int height) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("IPosPrinterClient");
            // Width and height follow the data string, in the order case 10 of the stub reads
            // them.
            request.writeString(data);
            request.writeInt(width);
            request.writeInt(height);
            this.remote.transact(10, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int loadFont(String fname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            data.writeString(fname);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int setFontStyle(String fstyle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            data.writeString(fstyle);
            // Codes do not follow declaration order: setFontStyle is 14 and setFontName is 15, so
            // changing either on one side only would route calls to the wrong method.
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int setFontName(String fname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            data.writeString(fname);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int getBufferSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int setPrintMode(int mode, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            // mode goes before type; the stub reads two ints in that order for code 7.
            data.writeInt(mode);
            data.writeInt(type);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int sendData(String data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("IPosPrinterClient");
            request.writeString(data);
            this.remote.transact(9, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int sendBytes(byte[] data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("IPosPrinterClient");
            // Same encoding as printImage, but code 17 makes the stub hand the bytes to sendBytes.
            request.writeByteArray(data);
            this.remote.transact(17, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterClient
    public int setPosition(int posx, int posy, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterClient");
            // Three ints in the order posx, posy, height; case 16 of the stub reads them back in
            // that order.
            data.writeInt(posx);
            data.writeInt(posy);
            data.writeInt(height);
            this.remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // Returns the remote binder rather than this object, so passing the proxy into another
        // call sends the original remote binder.
        return this.remote;
    }
}
