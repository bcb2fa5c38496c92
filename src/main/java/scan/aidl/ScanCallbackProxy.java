/*
 * Client-side binder proxy for the scan callback. It marshals each onResult call into a parcel and
 * sends it to the remote object as transaction 1.
 */
package scan.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ScanCallbackProxy implements IScanCallback {

    public IBinder remote;

    public ScanCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void onResult(int resultCode, String resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The token must match the one the stub checks with enforceInterface. The
            // int-then-string order must match the order the stub reads them.
            data.writeInterfaceToken("cn.weipass.service.scan.IScanCallback");
            data.writeInt(resultCode);
            data.writeString(resultData);
            // One-way transaction with no reply parcel: the call returns without waiting for the
            // receiver, and nothing comes back from its handler.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
