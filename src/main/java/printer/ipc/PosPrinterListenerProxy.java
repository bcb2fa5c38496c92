/*
 * Sends the three listener callbacks to a remote listener binder as codes 1 to 3, each carrying
 * only int arguments after the "IPosPrinterListener" token. Every call uses flag 1,
 * IBinder.FLAG_ONEWAY, so transact returns without waiting for the listener to run and the reply
 * carries no result.
 */
package printer.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PosPrinterListenerProxy implements PosPrinterListener {
    public IBinder remote;

    public PosPrinterListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getInterfaceDescriptor() {
        // Must equal the token written by each call below and the descriptor that the receiving
        // side checks.
        return "IPosPrinterListener";
    }

    @Override // printer.ipc.PosPrinterListener
    public void onPrinterError(int err_code, int nexch) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterListener");
            data.writeInt(err_code);
            data.writeInt(nexch);
            // A one-way call does not wait for the listener, and one-way calls to the same binder
            // are delivered in the order they were sent.
            this.remote.transact(1, data, reply, 1);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterListener
    public void onPrinterStatus(int status, int ninfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterListener");
            data.writeInt(status);
            data.writeInt(ninfo);
            this.remote.transact(2, data, reply, 1);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // printer.ipc.PosPrinterListener
    public void onPrintProgress(int doneTasks, int totalTasks, int nfault, int nlevel) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("IPosPrinterListener");
            data.writeInt(doneTasks);
            data.writeInt(totalTasks);
            // Four ints in the order doneTasks, totalTasks, nfault, nlevel; the receiver must read
            // them back in that order.
            data.writeInt(nfault);
            data.writeInt(nlevel);
            this.remote.transact(3, data, reply, 1);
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
