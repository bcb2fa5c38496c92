/*
 * Client side of PosCardListener over an IBinder. Each method writes the interface token and its
 * int arguments into a Parcel. It then transacts with the code that PosCardListenerStub.onTransact
 * switches on: 1 for status changes, 2 for errors and 3 for insertion.
 */
package pos.card.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PosCardListenerProxy implements PosCardListener {
    public IBinder remote;

    public PosCardListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return "IPosCardListener";
    }

    @Override
    public void onCardStatusChanged(int slotId, int cardStatus) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            // The token must equal the stub's DESCRIPTOR, or enforceInterface on the receiving
            // side throws SecurityException.
            _data.writeInterfaceToken("IPosCardListener");
            _data.writeInt(slotId);
            _data.writeInt(cardStatus);
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the listener to run;
            // the argument order above must match the order the stub reads them.
            this.remote.transact(1, _data, _reply, 1);
            _reply.readException();

        } finally {
            // Both parcels are recycled even if transact throws, returning them to Parcel's pool.
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void onCardError(int slotId, int error) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("IPosCardListener");
            _data.writeInt(slotId);
            _data.writeInt(error);
            this.remote.transact(2, _data, _reply, 1);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void onCardInserted(int slotId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("IPosCardListener");
            _data.writeInt(slotId);
            this.remote.transact(3, _data, _reply, 1);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
