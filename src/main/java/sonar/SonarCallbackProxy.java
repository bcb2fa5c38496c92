/*
 * Client-side proxy that sends onData over a remote IBinder as transaction 1, which
 * SonarCallbackStub.onTransact unpacks on the other side.
 */
package sonar;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class SonarCallbackProxy implements SonarCallback {
    public IBinder remote;

    public SonarCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override // sonar.SonarCallback
    public void onData(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.weipass.service.sonar.ISonarCallback");
            _data.writeByteArray(data);
            // Flags 0 make this a two-way call that blocks until the reply arrives; readException
            // then rethrows any exception the remote side wrote.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
