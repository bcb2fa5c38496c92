/*
 * Client-side proxy for the scan service. registerCallback writes the channel and the callback's
 * binder into a parcel and sends it one-way as transaction 1.
 */
package scan.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ScanServiceProxy implements IScanService {

    public IBinder remote;

    public ScanServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void registerCallback(int channel, IScanCallback scanCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.weipass.service.scan.IScanService");
            data.writeInt(channel);
            // The callback travels as its binder, and a null callback is sent as a null binder.
            // The stub turns that back into null, because asInterface returns null for a null
            // binder.
            data.writeStrongBinder(scanCallback != null ? scanCallback.asBinder() : null);
            // FLAG_ONEWAY makes registration return at once, with no confirmation that the service
            // accepted it.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
    
}
