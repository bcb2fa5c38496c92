/*
 * Client side of the beep service. Each call writes the interface token and its arguments into a
 * Parcel, sends it through mRemote with a numeric code, then reads the reply. The token, codes and
 * argument order must match BeepServiceStub.onTransact.
 */
package beep.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side proxy that forwards calls to the remote beep service
public class BeepServiceProxy implements BeepService {
    public IBinder mRemote;

    public BeepServiceProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.weipass.service.beep.IBeepService");
            // Flags 0 make this a blocking call that waits for the reply; code 1 selects getStatus
            // in the stub.
            this.mRemote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the result is
            // read.
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int beep(int onTimeMs, int offTimeMs) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.weipass.service.beep.IBeepService");
            // onTimeMs is written before offTimeMs because the stub reads them in that order.
            _data.writeInt(onTimeMs);
            _data.writeInt(offTimeMs);
            this.mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
