/*
 * Client-side proxy for the top-level printer service, sent under the "IPosPrinterService" token
 * with codes 1 to 5. It queries status, printer info and print state for a numbered printer.
 * getSubService turns the returned binder into a PosPrinterClient, which leads to the per-printer
 * calls in PosPrinterClientProxy. Each call waits for its reply and recycles both parcels in a
 * finally block.
 */
package printer.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;

public class PosPrinterServiceProxy implements PosPrinterService {
    public IBinder remote;

    public PosPrinterServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getInterfaceDescriptor() {
        return "IPosPrinterService";
    }

    @Override // printer.ipc.PosPrinterService
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterService
    public void getPrinterInfo(int printer_no, PosPrinterInfo printer_info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterService");
            data.writeInt(printer_no);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            // The info is read only when the reply's marker int is non-zero and the caller passed
            // an object; otherwise the caller's object is left as it was.
            if (reply.readInt() != 0 && printer_info != null) {
                printer_info.b(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterService
    public PosPrintStateInfo getPrintState(int printer_no) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterService");
            data.writeInt(printer_no);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            // A 0 marker yields null instead of a state object, so callers must handle a null
            // return.
            return reply.readInt() != 0 ? PosPrintStateInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterService
    public PosPrinterClient getSubService(int printer_no, IBinder token) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterService");
            data.writeInt(printer_no);
            // The caller's token binder travels with the printer number; setListener sends a token
            // binder the same way.
            data.writeStrongBinder(token);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            // A null binder in the reply gives null, a binder from the caller's own process gives
            // the local object, and any other binder gives a new PosPrinterClientProxy.
            return PosPrinterClientStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterService
    public void setListener(PosPrinterClient lsnr, IBinder token) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterService");
            // The listener here is a PosPrinterClient; a null one is sent as a null binder,
            // followed by the token.
            data.writeStrongBinder(lsnr != null ? lsnr.asBinder() : null);
            data.writeStrongBinder(token);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }
}
