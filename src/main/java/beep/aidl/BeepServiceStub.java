/*
 * Server side of the beep service, where a subclass implements getStatus and beep. onTransact
 * checks the token, dispatches on the code, and writes a no-exception marker followed by the int
 * result. asInterface gives callers either a local implementation or a BeepServiceProxy.
 */
package beep.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BeepServiceStub extends Binder implements BeepService {
    /**
     * A null binder gives null. A local implementation found under the descriptor is returned
     * directly, with no parceling; any other binder is wrapped in a proxy.
     */
    public static BeepService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface iface = binder.queryLocalInterface("cn.weipass.service.beep.IBeepService");
        if (iface != null && iface instanceof BeepService) return (BeepService) iface;
        return new BeepServiceProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers descriptor queries with the interface name.
            case INTERFACE_TRANSACTION:
                reply.writeString("cn.weipass.service.beep.IBeepService");
                return true;
            case 1: {
                data.enforceInterface("cn.weipass.service.beep.IBeepService");
                int _result = getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 2: {
                data.enforceInterface("cn.weipass.service.beep.IBeepService");
                int onTime = data.readInt();
                int offTime = data.readInt();
                int _result = beep(onTime, offTime);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
